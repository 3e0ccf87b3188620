package app.core4;

import static org.junit.Assert.*;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.mm.mmfile.core.FileWriteConfig;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import offline.OfflineConfig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File touch(File dir, String name) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    @Test
    public void logFilesAreFilteredAgedSortedAndCapped() throws Exception {
        File dir = tmp.newFolder("log");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File old = touch(dir, "mm_20000101_1.xlog");
        touch(dir, "mm_" + today + "_1.xlog");
        touch(dir, "mm_" + today + "_2.xlog");
        touch(dir, "mm_" + today + "_3.xlog");
        touch(dir, "mm_bad.xlog");
        touch(dir, "other_" + today + "_1.xlog");
        FileWriteConfig config = new FileWriteConfig.Builder().logDir(dir.getPath()).filePrefix("mm").build();

        File[] kept = AppHelper.getLogFiles(config, 2, 3, 2, true);
        assertFalse(old.exists());
        assertEquals(2, kept.length);
        assertEquals("mm_" + today + "_3.xlog", kept[0].getName());
        assertEquals("mm_" + today + "_2.xlog", kept[1].getName());
        assertFalse(new File(dir, "mm_" + today + "_1.xlog").exists());
        assertNull(AppHelper.getLogFiles(null, 1, 0, 0, false));
    }

    @Test
    public void offlineConfigIsReadFromConfigJson() throws Exception {
        File dir = tmp.newFolder("pkg");
        assertNull(AppHelper.loadOfflineConfig(dir.getPath()));
        try (FileWriter w = new FileWriter(new File(dir, "config.json"))) {
            w.write("{\"id\":\"game\",\"version\":12,\"entryDir\":\"dist\"}");
        }
        OfflineConfig config = AppHelper.loadOfflineConfig(dir.getPath());
        assertEquals("game", config.id);
        assertEquals(12L, config.version);
        assertEquals("dist", config.entryDir);
        try (FileWriter w = new FileWriter(new File(dir, "config.json"))) {
            w.write("not json");
        }
        assertNull(AppHelper.loadOfflineConfig(dir.getPath()));
    }

    @Test
    public void registryHoldsGlideDefaults() {
        Registry registry = AppHelper.buildRegistry(Glide.get(RuntimeEnvironment.getApplication()), new ArrayList<>());
        assertFalse(registry.getModelLoaders("https://example.invalid/a.png").isEmpty());
        assertFalse(registry.getImageHeaderParsers().isEmpty());
    }
}
