// Stand-in (not served by any registry) for the recorder library's session event listener
// com.lanviza.l.f.b: b() answers whether to repeat; c() and d() are the events h passes on.
package com.lanviza.l.f;

public interface b {
    boolean b();

    void c();

    void d();
}
