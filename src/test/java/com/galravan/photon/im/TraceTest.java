package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galravan.photon.im.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    @Test
    public void userSpansLandInTheTraceFileTheUploaderPicks() throws Exception {
        PelleLixClient.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        Trace.getInstance().TraceSpanUser("u1", "auth_ret", "127.0.0.1", 8001, 0, "ok");

        String dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cosmos/mmfile").getPath();
        List<File> files = CommUtils.getFiles(dir, Trace.TRACE_FILE_PERFIX, 1, 7, 10);
        assertEquals(1, files.size());
        String line = new String(Files.readAllBytes(files.get(0).toPath()), "UTF-8");
        assertTrue(line, line.contains("\"span\":\"auth_ret\"") && line.contains("127.0.0.1:8001"));
    }

    @Test
    public void nativeExceptionIsRethrownOnTheMainThread() {
        IllegalStateException cause = new IllegalStateException("native");
        NativeExceptionHandler.handleException(cause);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("expected the rethrow");
        } catch (RuntimeException e) {
            assertEquals(cause, e.getCause());
        }
    }
}
