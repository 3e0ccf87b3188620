package com.galravan.photon.push.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

class IoUtils {

    /**
     * UTF-8 as a `Charset`.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * US-ASCII as a `Charset`.
     */
    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    /**
     * Closes 'closeable', ignoring any checked exceptions.
     * Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        // Unchecked exceptions still propagate; only checked ones are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles returns null for a non-directory or on an I/O error.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty directory. The first
            // failure stops the walk with some files already gone. dir itself is kept.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }
}
