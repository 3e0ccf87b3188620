package talvetra.com.mklibrary.core.offline.bsdiff;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import io.sigpipe.jbsdiff.Diff;

public class BsdiffUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void patchRebuildsNewPackageFromBackup() throws Exception {
        byte[] oldBytes = "index.html v1 <body>old</body>".getBytes(StandardCharsets.UTF_8);
        byte[] newBytes = "index.html v2 <body>new page</body>".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldBytes, newBytes, patch);
        File old = tmp.newFile("old.zip"), p = tmp.newFile("d.patch"), out = new File(tmp.getRoot(), "new.zip");
        Files.write(old.toPath(), oldBytes);
        Files.write(p.toPath(), patch.toByteArray());

        assertEquals(1, BsdiffUtil.apply_patch(old.getPath(), out.getPath(), p.getPath()));
        assertArrayEquals(newBytes, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void corruptPatchFailsAndLeavesNoOutput() throws Exception {
        File old = tmp.newFile("old.zip"), p = tmp.newFile("bad.patch"), out = new File(tmp.getRoot(), "new.zip");
        Files.write(old.toPath(), new byte[]{1, 2, 3});
        Files.write(p.toPath(), "not a patch".getBytes(StandardCharsets.UTF_8));

        assertEquals(0, BsdiffUtil.apply_patch(old.getPath(), out.getPath(), p.getPath()));
        assertFalse(out.exists());
    }
}
