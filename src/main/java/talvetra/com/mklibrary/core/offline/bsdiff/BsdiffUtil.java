package talvetra.com.mklibrary.core.offline.bsdiff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Patch;

/**
 * bspatch for offline packages: builds newFile from oldFile (the backed-up full package) and a
 * BSDIFF40 patch, in Java (jbsdiff) instead of the native library. Returns 1 when newFile was
 * written, 0 otherwise (the callers count only a positive result as success).
 */
public final class BsdiffUtil {
    private BsdiffUtil() {}

    public static int apply_patch(String oldFile, String newFile, String patchFile) {
        File out = new File(newFile);
        try {
            byte[] old = Files.readAllBytes(new File(oldFile).toPath());
            byte[] patch = Files.readAllBytes(new File(patchFile).toPath());
            try (OutputStream os = new FileOutputStream(out)) {
                Patch.patch(old, patch, os);
            }
            return 1;
        } catch (Exception e) {
            out.delete();
            return 0;
        }
    }
}
