// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its zip helper.
package com.mm.rifle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    public static void compress(File file, ZipOutputStream out, String entryPath, boolean close) throws IOException {
        out.putNextEntry(new ZipEntry(entryPath));
        Files.copy(file.toPath(), out);
        out.closeEntry();
        if (close) out.close();
    }
}
