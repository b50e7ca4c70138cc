/* Stand-in for the Mantra MFS100 scanner SDK class com.mantra.mfs100.MFS100 (a device): one attached
 * scanner with a fixed 300x400 frame, taken like the Futronic stand-in's (com.garvilia.Scanner.fillFrame:
 * the PGM named by the system property ftrscan.image, else generated ridges). */
package com.mantra.mfs100;

import com.garvilia.Scanner;

public class MFS100 {
    public static final int WIDTH = 300, HEIGHT = 400;
    private boolean ready;
    private String error = "";

    public boolean Init() {
        ready = true;
        return true;
    }

    /** The captured greyscale frame (WIDTH x HEIGHT, one byte a pixel), or null: see GetErrorMessage. */
    public byte[] AutoCapture() {
        if (!ready) {
            error = "Device is not initialised";
            return null;
        }
        byte[] frame = new byte[WIDTH * HEIGHT];
        try {
            Scanner.fillFrame(frame, WIDTH, HEIGHT);
            return frame;
        } catch (Exception e) {
            error = "Can't read image: " + e;
            return null;
        }
    }

    public String GetErrorMessage() { return error; }

    public void UnInit() { ready = false; }
}
