// Stand-in (not served by any registry) for the recorder library's store com.lanviza.j.b: a session
// event handler that com.lanviza.f.h stops after all the others.
package com.lanviza.j;

public interface b extends com.lanviza.l.f.c {
}
