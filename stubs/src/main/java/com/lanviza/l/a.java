// Stand-in (not served by any registry) for the recorder library's helper com.lanviza.l.a: only
// b(String), which quotes a URL for a log line.
package com.lanviza.l;

public class a {
    public static String b(String url) {
        return "'" + url + "'";
    }
}
