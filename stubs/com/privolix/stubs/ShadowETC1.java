// Stand-in for the device's ETC1 codec (android.opengl.ETC1, native on a phone and a no-op under
// Robolectric): reads PKM headers and decodes ETC1 blocks in Java, so that ETC1Util works in tests.
package com.privolix.stubs;

import android.opengl.ETC1;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Implements(ETC1.class)
public class ShadowETC1 {

    private static final int[][] MODIFIERS = {
            {2, 8}, {5, 17}, {9, 29}, {13, 42}, {18, 60}, {24, 80}, {33, 106}, {47, 183}};

    /** PKM header: "PKM 10", type 0 (ETC1 RGB), padded width and height, then width and height. */
    @Implementation
    protected static boolean isValid(Buffer header) {
        ByteBuffer b = (ByteBuffer) header;
        byte[] magic = {'P', 'K', 'M', ' ', '1', '0'};
        for (int i = 0; i < magic.length; i++) {
            if (b.get(i) != magic[i]) {
                return false;
            }
        }
        int paddedWidth = u16(b, 8), paddedHeight = u16(b, 10);
        int width = getWidth(header), height = getHeight(header);
        return u16(b, 6) == 0 && paddedWidth >= width && paddedWidth - width < 4
                && paddedHeight >= height && paddedHeight - height < 4;
    }

    @Implementation
    protected static int getWidth(Buffer header) {
        return u16((ByteBuffer) header, 12);
    }

    @Implementation
    protected static int getHeight(Buffer header) {
        return u16((ByteBuffer) header, 14);
    }

    @Implementation
    protected static int getEncodedDataSize(int width, int height) {
        return ((width + 3) / 4) * ((height + 3) / 4) * 8;
    }

    /** Decodes to RGB888 (pixelSize 3) or RGB565 (pixelSize 2, native order). */
    @Implementation
    protected static void decodeImage(Buffer in, Buffer out, int width, int height, int pixelSize, int stride) {
        // Here pixelSize and the buffers' remaining room go unchecked, and any pixelSize other
        // than 2 is written as three bytes; Android's ETC1.decodeImage throws
        // IllegalArgumentException for a pixelSize other than 2 or 3 or for buffers too small.
        ByteBuffer src = (ByteBuffer) in, dst = (ByteBuffer) out;
        int blocksAcross = (width + 3) / 4;
        for (int by = 0; by < height; by += 4) {
            for (int bx = 0; bx < width; bx += 4) {
                int block = src.position() + ((by / 4) * blocksAcross + bx / 4) * 8;
                long bits = 0;
                for (int i = 0; i < 8; i++) {
                    bits = (bits << 8) | (src.get(block + i) & 0xff);
                }
                for (int y = by; y < Math.min(by + 4, height); y++) {
                    for (int x = bx; x < Math.min(bx + 4, width); x++) {
                        int[] rgb = pixel(bits, x - bx, y - by);
                        int at = dst.position() + y * stride + x * pixelSize;
                        if (pixelSize == 2) {
                            dst.putShort(at, (short) (((rgb[0] >> 3) << 11) | ((rgb[1] >> 2) << 5) | (rgb[2] >> 3)));
                        } else {
                            for (int c = 0; c < 3; c++) {
                                dst.put(at + c, (byte) rgb[c]);
                            }
                        }
                    }
                }
            }
        }
    }

    /** One pixel of a 64-bit block, per the ETC1 format. */
    private static int[] pixel(long bits, int x, int y) {
        boolean differential = (bits >> 33 & 1) != 0, flip = (bits >> 32 & 1) != 0;
        int sub = flip ? (y < 2 ? 0 : 1) : (x < 2 ? 0 : 1);
        int table = (int) (bits >> (sub == 0 ? 37 : 34)) & 7;
        int index = x * 4 + y;
        int msb = (int) (bits >> (16 + index)) & 1, lsb = (int) (bits >> index) & 1;
        int modifier = MODIFIERS[table][lsb] * (msb == 1 ? -1 : 1);
        int[] rgb = new int[3];
        for (int c = 0; c < 3; c++) {
            int shift = 59 - c * 8;
            int base;
            if (differential) {
                int five = (int) (bits >> shift) & 31;
                if (sub == 1) {
                    int delta = (int) (bits >> (shift - 3)) & 7;
                    five += delta >= 4 ? delta - 8 : delta;
                }
                base = (five << 3) | (five >> 2);
            } else {
                int four = (int) (bits >> (sub == 0 ? shift + 1 : shift - 3)) & 15;
                base = (four << 4) | four;
            }
            rgb[c] = Math.max(0, Math.min(255, base + modifier));
        }
        return rgb;
    }

    private static int u16(ByteBuffer b, int at) {
        return ((b.get(at) & 0xff) << 8) | (b.get(at + 1) & 0xff);
    }
}
