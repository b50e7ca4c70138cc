// Stand-in (not served by any registry) for the recorder library's service generator type
// com.lanviza.h.b.c: com.lanviza.f.h only keeps and returns it.
package com.lanviza.h.b;

public interface c {
}
