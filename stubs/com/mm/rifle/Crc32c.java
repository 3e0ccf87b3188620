// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the CRC-32C of an upload file.
package com.mm.rifle;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.CRC32C;

public final class Crc32c {
    public static long getCrc32(File file) {
        CRC32C crc = new CRC32C();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) crc.update(buf, 0, n);
        } catch (Exception e) {
            return 0;
        }
        return crc.getValue();
    }
}
