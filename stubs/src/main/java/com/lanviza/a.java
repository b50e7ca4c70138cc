// Stand-in (not served by any registry) for the recorder library's class com.lanviza.a: only the
// log tag that com.lanviza.f.h logs with.
package com.lanviza;

public class a {
    public static String a = "lanviza";
}
