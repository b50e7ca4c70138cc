// Stand-in (not served by any registry) for the recorder library's config com.lanviza.e.b: only
// the session time limit that com.lanviza.f.h reads (-1 for no limit).
package com.lanviza.e;

public interface b {
    long u();
}
