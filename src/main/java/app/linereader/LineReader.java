package app.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import kotlin.text.Charsets;

/**
 * A helper for reading a stream line by line.
 *
 * Bytes are read from the InputStream into an internal buffer, and all access
 * to the stream is synchronized on the stream itself.
 */
public class LineReader implements Closeable {
    public final InputStream stream;

    public final Charset charset;

    public byte[] buffer;

    public int pos;

    public int limit;

    public LineReader(InputStream stream, Charset charset) {
        // A null charset, or any charset not equal to Charsets.UTF_8, is rejected. A null stream
        // is not checked and fails on the first read or close.
        if (charset == null)
            throw new NullPointerException();
        else if (!charset.equals(Charsets.UTF_8)) {
            // Only UTF-8 is supported.
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = stream;
            this.charset = charset;

            this.buffer = new byte[8192];
        }
    }

    /**
     * Closes the reader, releasing any system resources associated with it. Closing the reader will close the underlying
     * {@link InputStream}.
     *
     * @throws IOException if an I/O error occurs.
     */
    public void close() throws IOException {
        synchronized (this.stream) {
            // A null buffer marks the reader closed, so a second close does not close the stream
            // again.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }

        }
    }

    /**
     * Reads the next line of text from the underlying stream which is buffered
     * internally.
     *
     * Lines may be terminated by '\n' or '\r\n'. If the stream ends before a
     * line terminator is found, an EOFException is thrown.
     *
     * Line terminators are not included in the returned String.
     *
     * @return the next line of text from the buffer, excluding the line
     *         terminator.
     *
     * @throws IOException if an I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) throw new IOException("LineReader is closed");
            if (this.pos >= this.limit) {
                this.fill();
            }

            for(int end = this.pos; end != this.limit; ++end) {
                if (this.buffer[end] == 10) {
                    int lineEnd = end;
                    // The end != pos check keeps end - 1 from reading a byte before the start of
                    // this line. For "ab\r\n" at pos 0, end is 3, lineEnd is 2 and the line is
                    // "ab".
                    if (end != this.pos && this.buffer[end - 1] == 13) {
                        lineEnd = end - 1;
                    }

                    String res = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = end + 1;
                    return res;
                }
            }

            // Collects a line spanning several buffer fills; drops a trailing '\r'.
            class LineBuffer extends ByteArrayOutputStream {
                LineBuffer(int size) {
                    super(size);
                }
                public String toString() {
                    // A '\r' and its '\n' can land in different fills, so the '\r' is stripped
                    // from the collected bytes here rather than in the loop below.
                    int length = (this.count > 0 && this.buf[this.count - 1] == 13) ? this.count - 1 : this.count;
                    try {
                        return new String(this.buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            }

            ByteArrayOutputStream out = new LineBuffer(
                    (this.limit - this.pos) + 80 /* Line length guess. */);

            while (true) {
                out.write(this.buffer, this.pos, this.limit - this.pos);
                // Marks the buffer empty before refilling. If fill throws EOFException here, the
                // bytes already copied into out are dropped with the partial line, and the next
                // readLine refills instead of returning those bytes again.
                this.limit = -1;
                this.fill();

                for(int end = this.pos; end != this.limit; ++end) {
                    if (this.buffer[end] == 10) {
                        if (end != this.pos) {
                            out.write(this.buffer, this.pos, end - this.pos);
                        }

                        this.pos = end + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Overwrites the buffer from index 0, so callers must have used up pos..limit first. With a
     * non-empty buffer, read returns at least one byte or -1, so after a fill limit is at least 1.
     */
    public final void fill() throws IOException {
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) throw new EOFException();
        else {
            this.pos = 0;
            this.limit = result;
        }
    }
}
