/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type and
 * returns the first answer that is not the "unknown" value. Both methods wrap a stream without
 * mark support in t_2, mark it once, and reset it after each parser so that every parser reads
 * from the same starting position.
 */
package com.bumptech.glide.load;

import a2.t_2;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class d_2 {

    /**
     * Returns -1 for a null stream or when every parser answers -1. If a parser throws, the
     * finally block still resets the stream before the exception propagates.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is, u1.b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new t_2(is, byteArrayPool);
        }
        // The mark limit is 5 × 1024 × 1024 bytes. A parser that reads past it can make the later
        // reset fail.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i = i + 1) {
            int orientation;
            try {
                orientation = parsers.get(i).b(is, byteArrayPool);
            } finally {
                // rewind so the next parser reads from the start
                is.reset();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Runs the same loop as a(), but calls c and treats ImageType.UNKNOWN as "no answer".
     */
    public static ImageType b(List<ImageHeaderParser> parsers, InputStream is, u1.b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new t_2(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        ImageType type;
        for (int i = 0; i < size; i = i + 1) {
            try {
                type = parsers.get(i).c(is);
            } finally {
                // rewind so the next parser reads from the start
                is.reset();
            }
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        type = ImageType.UNKNOWN;
        return type;
    }
}
