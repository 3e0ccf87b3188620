/*
 * Declares a byte sink that can be written to, flushed and awaited.
 */
package app.io;

import android.system.ErrnoException;

import java.io.IOException;

public interface DataWriter {

    void write(byte[] data) throws ErrnoException, IOException;

    void flush();

    void waitFor() throws InterruptedException;

}
