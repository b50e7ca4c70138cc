// Stand-in (not served by any registry) for the recorder library's session event handler
// com.lanviza.l.f.c: a() stops it.
package com.lanviza.l.f;

public interface c {
    void a();
}
