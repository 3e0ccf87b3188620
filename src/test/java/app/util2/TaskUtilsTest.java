package app.util2;

import static org.junit.Assert.*;

import app.executor3.Dispatcher;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.TaggedTask;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static String threadOf(java.util.function.Consumer<Runnable> post) throws Exception {
        AtomicReference<String> name = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        post.accept(() -> { name.set(Thread.currentThread().getName()); done.countDown(); });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return name.get();
    }

    @Test
    public void postTaskRunsLogTasksOnTheLogThreadAndOthersOnThePool() throws Exception {
        String pool = threadOf(TaskUtils::postTask);
        assertFalse(pool.startsWith("CydeZaTask"));
        String log = threadOf(r -> TaskUtils.postTask(new TaggedTask() {
            public String getTag() { return "log"; }
            public void run() { r.run(); }
        }));
        assertTrue(log.startsWith("CydeZaTask #"));
        assertTrue(threadOf(r -> Dispatcher.post(3, r)).startsWith("Dispatcher-3"));
    }

    @Test
    public void tenIdleMinutesAfterTheLastPostReleaseTheTaskThreads() throws Exception {
        TaskUtils.idleCheckPaused = false;
        threadOf(TaskUtils::postTask);
        java.util.concurrent.ExecutorService pool = TaskUtils.threadPool;
        android.os.HandlerThread thread = TaskUtils.INSTANCE.getHandlerThread();
        org.robolectric.Shadows.shadowOf(thread.getLooper()).idleFor(java.time.Duration.ofMinutes(10));
        assertTrue(pool.isShutdown());
        assertNull(TaskUtils.threadPool);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void startThreadNamesItUnlessMaskedOut() throws Exception {
        assertEquals("worker", threadOf(r -> TaskUtils.startThread("worker", () -> { r.run(); return kotlin.Unit.INSTANCE; }, 0)));
        assertNotEquals("worker", threadOf(r -> TaskUtils.startThread("worker", () -> { r.run(); return kotlin.Unit.INSTANCE; }, 8)));
    }

    private File zip(String entry) throws IOException {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("hi".getBytes());
            out.closeEntry();
        }
        return f;
    }

    @Test
    public void unzipExtractsAndRefusesEntriesEscapingTheTarget() throws Exception {
        File dest = new File(tmp.getRoot(), "out");
        TaskUtils.unzip(zip("a/b.txt").getPath(), dest.getPath());
        assertEquals("hi\n", TaskUtils.readFileText(new File(dest, "a/b.txt").getPath()));
        try {
            TaskUtils.unzip(zip("../evil.txt").getPath(), dest.getPath());
            fail();
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        }
        assertNull(TaskUtils.readFileText(tmp.newFile().getPath()));
    }
}
