package offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;

import app.task.PackageUpdateTask;
import base.HeapVisitor;
import com.talvetra.ttqchat.MainApplication;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.sigpipe.jbsdiff.Diff;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import update.BidHelper;

/** The offline-package update against a local server (BidHelper.serverUrl): check, download or patch, unzip, map. */
@RunWith(RobolectricTestRunner.class)
public class PackageUpdateTaskTest {
    private static final String PAGE = "https://h5.example/index.html?_bid=demo";
    private final MockWebServer server = new MockWebServer();
    private final List<String> answers = new ArrayList<>();

    private final HeapVisitor callback = new HeapVisitor(this) {
        @Override public void onFailure(String message) { answers.add("fail " + message); }
        @Override public void onSuccess(JSONObject json) { answers.add("ok"); }
    };

    @Before
    public void setUp() throws Exception {
        SDKMkSetup.INSTANCE.init((MainApplication) RuntimeEnvironment.getApplication());
        server.start();
        BidHelper.serverUrl = server.url("/").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        BidHelper.serverUrl = null;
        server.shutdown();
    }

    private static byte[] zip(int version, String page) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(("{\"id\":\"demo\",\"version\":" + version + "}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("h5.example/index.html"));
            zip.write(page.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private void check(JSONObject data) throws Exception {
        server.enqueue(new MockResponse().setBody(new JSONObject().put("data", data).toString()));
    }

    private static String offlinePage() throws Exception {
        WebResourceResponse response = MKWebView.offlineResponse(PAGE);
        if (response == null) return null;
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void fullPackageThenPatchAreInstalledAndMapped() throws Exception {
        byte[] v2 = zip(2, "<p>two</p>"), v3 = zip(3, "<p>three</p>");
        check(new JSONObject().put("resolvedVersion", 2).put("downloadUrl", server.url("/demo-2.zip").toString()));
        server.enqueue(new MockResponse().setBody(new Buffer().write(v2)));
        new PackageUpdateTask("demo", PAGE, callback).run();

        RecordedRequest checkRequest = server.takeRequest();
        assertEquals("/config/ext/checkUpdate", checkRequest.getPath());
        assertTrue(checkRequest.getBody().readUtf8().contains(PAGE));
        assertEquals("/demo-2.zip", server.takeRequest().getPath());
        assertEquals("<p>two</p>", offlinePage());

        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(v2, v3, patch);
        check(new JSONObject().put("resolvedVersion", 3).put("patchUrl", server.url("/demo-2-3.patch").toString()));
        server.enqueue(new MockResponse().setBody(new Buffer().write(patch.toByteArray())));
        new PackageUpdateTask("demo", PAGE, callback).run();

        assertTrue(server.takeRequest().getBody().readUtf8().contains("2"));
        assertEquals("/demo-2-3.patch", server.takeRequest().getPath());
        assertEquals("<p>three</p>", offlinePage());
        assertEquals(List.of("ok", "ok"), answers);
    }

    @Test
    public void failedCheckAnswersFailureAndInstallsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"msg\":\"no data\"}"));
        new PackageUpdateTask("demo", PAGE, callback).run();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("fail"));
        assertNull(offlinePage());
    }
}
