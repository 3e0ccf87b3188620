// Stand-in for a piece of the photon push SDK (vendor library, not served) that its first-commit classes call.
package com.galravan.photon.push.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/** The growing buffer of a line longer than the reader's buffer: decodes in the reader's charset, without a final CR. */
class LineBuffer extends ByteArrayOutputStream {
    private final LineReader reader;

    LineBuffer(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, LineReader.getCharset(reader).name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
