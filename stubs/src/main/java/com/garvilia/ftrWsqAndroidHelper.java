/* Stand-in for the Futronic scanner SDK class com.garvilia.ftrWsqAndroidHelper (a device): WSQ
 * encoding is not rebuilt, so conversion always fails (the app never selects WSQ). */
package com.garvilia;

public class ftrWsqAndroidHelper {
    public int mWSQ_size;

    public boolean ConvertRawToWsq(long device, int width, int height, float bitrate, byte[] raw, byte[] wsq) {
        mWSQ_size = 0;
        return false;
    }
}
