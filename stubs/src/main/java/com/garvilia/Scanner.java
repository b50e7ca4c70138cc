/* Stand-in for the Futronic scanner SDK class com.garvilia.Scanner (a device): a 320x480 scanner.
 * Each capture reads the binary PGM ("P5", maxval 255) named by the system property ftrscan.image
 * anew, scaled to cover the frame and centre-cropped; without the property it gives generated
 * ridges. Option bit 0x40 inverts the frame. Errors through GetErrorMessage/GetErrorCode. */
package com.garvilia;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Scanner {
    public static final int WIDTH = 320, HEIGHT = 480;
    private static final int ERR_PATH = 3, ERR_INVALID_DATA = 13, ERR_NOT_READY = 21;
    private boolean open;
    private int options, errCode, nfiq;
    private String errMsg = "";

    public boolean SetGlobalSyncDir(String dir) {
        File d = new File(dir);
        return d.isDirectory() || d.mkdirs() || fail(ERR_PATH, "Can't use sync directory " + dir);
    }

    public boolean OpenDeviceOnInterfaceUsbHost(UsbDeviceDataExchangeImpl ctx) {
        return ctx != null && ctx.ValidateContext() ? OpenDevice() : fail(ERR_NOT_READY, "USB device is not open");
    }

    public boolean OpenDevice() {
        open = true;
        return ready();
    }

    public boolean GetImageSize() { return ready(); }

    public int GetImageWidth() { return WIDTH; }

    public int GetImaegHeight() { return HEIGHT; }

    public String GetVersionInfo() { return "Stand-in scanner, frame " + WIDTH + "x" + HEIGHT; }

    public boolean SetOptions(int mask, int flag) {
        options = options & ~mask | flag & mask;
        return ready();
    }

    public boolean GetFrame(byte[] frame) { return capture(frame); }

    public boolean GetImage2(int dose, byte[] frame) { return capture(frame); }

    /** A rough quality from the grey-level spread: 1 (best) to 5. */
    public boolean GetNfiqFromImage(byte[] img, int width, int height) {
        double sum = 0, sq = 0;
        for (int i = 0; i < width * height; i++) {
            int g = img[i] & 0xff;
            sum += g;
            sq += g * g;
        }
        double n = width * height, sd = Math.sqrt(sq / n - sum / n * sum / n);
        // NFIQ as NIST defines it comes from a trained classifier over minutiae quality features.
        // Here only the grey-level standard deviation picks the score, so an sd of 50 gives 2 and
        // an sd of 10 gives 5.
        nfiq = sd > 60 ? 1 : sd > 45 ? 2 : sd > 30 ? 3 : sd > 15 ? 4 : 5;
        return true;
    }

    public int GetNIFQValue() { return nfiq; }

    public String GetErrorMessage() { return errMsg; }

    public int GetErrorCode() { return errCode; }

    public long GetDeviceHandle() { return open ? 1 : 0; }

    public void CloseDeviceUsbHost() { open = false; }

    public void CloseDevice() { open = false; }

    private boolean capture(byte[] frame) {
        if (!ready())
            return false;
        try {
            fillFrame(frame, WIDTH, HEIGHT);
        } catch (Exception e) {
            return fail(ERR_INVALID_DATA, "Can't read image: " + e);
        }
        if ((options & 0x40) != 0)
            for (int i = 0; i < frame.length; i++)
                frame[i] = (byte) ~frame[i];
        return true;
    }

    private boolean ready() {
        if (!open)
            return fail(ERR_NOT_READY, "Device is not open");
        errCode = 0;
        errMsg = "";
        return true;
    }

    private boolean fail(int code, String msg) {
        errCode = code;
        errMsg = msg;
        return false;
    }

    /** The frame source of the scanner stand-ins (also the Mantra one): see the top comment. */
    public static void fillFrame(byte[] frame, int width, int height) throws IOException {
        String name = System.getProperty("ftrscan.image");
        if (name == null) {
            // concentric dark ridges on a finger-shaped ellipse, white around it
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++) {
                    double dx = (x - width / 2.0) / (width * 0.4), dy = (y - height / 2.0) / (height * 0.45);
                    double r = Math.hypot(x - width / 2.0, (y - height / 2.0) * 0.8);
                    frame[y * width + x] = (byte) (dx * dx + dy * dy > 1 ? 255 : 128 + 127 * Math.cos(r / 1.5));
                }
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(name)))) {
            if (!token(in).equals("P5"))
                throw new IOException(name + " is not a binary PGM");
            int w = Integer.parseInt(token(in)), h = Integer.parseInt(token(in));
            if (!token(in).equals("255"))
                throw new IOException(name + " is not 8-bit");
            byte[] img = new byte[w * h];
            in.readFully(img);
            double s = Math.min((double) w / width, (double) h / height);
            int x0 = (int) ((w - width * s) / 2), y0 = (int) ((h - height * s) / 2);
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    frame[y * width + x] = img[(y0 + (int) (y * s)) * w + x0 + (int) (x * s)];
        }
    }

    // one PGM header field; skips whitespace and # comments and consumes the one whitespace after it
    private static String token(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '#' && s.length() == 0)
                while (c != -1 && c != '\n')
                    c = in.read();
            else if (!Character.isWhitespace(c))
                s.append((char) c);
            else if (s.length() > 0)
                break;
        }
        return s.toString();
    }
}
