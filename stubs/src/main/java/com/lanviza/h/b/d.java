// Stand-in (not served by any registry) for the recorder library's service generator factory
// com.lanviza.h.b.d: makes the generator for an endpoint.
package com.lanviza.h.b;

public interface d {
    c a(String endpoint);
}
