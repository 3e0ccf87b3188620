package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core3.SdkLog;
import com.talvetra.ttqchat.sdk_setup.SDKMuLogSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log SDK's set-up hands it a poster over the HTTP requester (kind 5): raw posts and file uploads. */
@RunWith(RobolectricTestRunner.class)
public class LogPosterTest {
    @Test
    public void postsRawBytesWithTheGivenHeadersAndUploadsAFileAsTheBody() throws Exception {
        SDKMuLogSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ec\":0}"));
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            String url = server.url("/log/batch").toString();

            assertEquals("{\"ec\":0}", SdkLog.listener.requestPostData(url, Map.of("secret", "s1"), new byte[]{1, 2, 3}));
            RecordedRequest post = server.takeRequest();
            assertEquals("POST", post.getMethod());
            assertEquals("s1", post.getHeader("secret"));
            assertEquals("application/octet-stream", post.getHeader("Content-Type"));
            assertEquals(3, post.getBodySize());

            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.zip");
            Files.write(file.toPath(), "zipped".getBytes());
            assertTrue(SdkLog.listener.requestPostFile(url, Map.of("secret", "s1"), file));
            assertEquals("zipped", server.takeRequest().getBody().readUtf8());

            // A failed post gives null to the SDK instead of throwing.
            server.shutdown();
            assertNull(SdkLog.listener.requestPostData(url, Map.of(), new byte[]{1}));
        }
    }

    @Test
    public void postsRawBytesWithoutAHeaderMap() throws Exception {
        SDKMuLogSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ec\":0}"));
            server.start();
            assertEquals("{\"ec\":0}", SdkLog.listener.requestPostData(server.url("/log/batch").toString(), null, new byte[]{1, 2}));
            assertEquals(2, server.takeRequest().getBodySize());
        }
    }
}
