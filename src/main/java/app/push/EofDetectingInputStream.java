/*
 * Wraps an input stream and sets eofReached the first time an array read returns -1. After that,
 * every later array read returns -1 without calling the wrapped stream.
 */
package app.push;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EofDetectingInputStream extends FilterInputStream {
    public boolean eofReached;

    public EofDetectingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.eofReached) {
            return -1;
        }
        int read = super.read(buffer, offset, length);
        if (read != -1) {
            return read;
        }
        this.eofReached = true;
        return -1;
    }
}
