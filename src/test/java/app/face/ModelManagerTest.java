package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingFaceModelStartsADownloadWhoseFailureReachesTheCaller() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] code = new String[1];
        ModelManager.prepareModel(context, null, null, false, new APICallback() {
            @Override public void onSuccess(Object result) { code[0] = "ok"; done.countDown(); }
            @Override public void onError(String c, String message, String extra) { code[0] = c; done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("DOWNLOAD_FAIL", code[0]);
        assertTrue(ModelManager.pendingCallbacks.isEmpty());
    }

    @Test
    public void highQualityLookupAndCleanUp() throws Exception {
        File dir = new File(ModelManager.getModelDir(context));
        File high = new File(dir, "abc_high");
        assertTrue(high.createNewFile());
        assertTrue(new File(dir, "plain").createNewFile());
        assertEquals(high, ModelManager.findModelFile(context, null, true));
        assertNull(ModelManager.findModelFile(context, null, false));
        ModelManager.cleanModels(context);
        assertEquals(0, dir.listFiles().length);
    }
}
