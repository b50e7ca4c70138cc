package com.teldevio.dmrapp.FPUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An 8-bit greyscale BMP of one frame (one byte a pixel, rows top-down): file header, info header,
 * 256-entry grey palette, then the rows bottom-up, each padded to 4 bytes.
 */
public class MyBitmapFile {
    private final int width, height;
    private final byte[] grey;

    public MyBitmapFile(int width, int height, byte[] grey) {
        this.width = width;
        this.height = height;
        this.grey = grey;
    }

    public byte[] toBytes() {
        int row = (width + 3) & ~3, offset = 14 + 40 + 256 * 4, size = offset + row * height;
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(offset);
        b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 8)
                .putInt(0).putInt(row * height).putInt(0).putInt(0).putInt(256).putInt(0);
        for (int i = 0; i < 256; i++)
            b.putInt(i * 0x010101);
        for (int y = height - 1; y >= 0; y--) {
            b.put(grey, y * width, width);
            b.position(b.position() + row - width);
        }
        return b.array();
    }
}
