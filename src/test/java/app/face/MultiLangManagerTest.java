package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.bridge.BridgeTask;
import app.config4.VerifySession;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiLangManagerTest {
    private Context context;
    private File dir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "dtf/lang");
        dir.mkdirs();
        MultiLangManager.langCache = null;
        MultiLangManager.languages = null;
        MultiLangManager.remoteStrings = null;
        VerifySession.instance = null;
        app.codec.PrefsStore.prefs = context.getSharedPreferences("dtf_prefs", Context.MODE_PRIVATE);
    }

    private void write(String name, String json) throws Exception {
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(json);
        }
    }

    @Test
    public void cachedPacksOverrideResourcesAndRemoteStringsOverridePacks() throws Exception {
        MultiLangManager.applyAppLanguage("test", new HashMap<>(java.util.Map.of("ext_params_key_languageFromApp", "ja")));
        assertEquals("ja", VerifySession.getInstance().getDeviceId());
        write("DTF_FACE_JA_v2.json", "{\"title\":\"t-ja\",\"tips\":{\"ok\":\"ok-ja\"}}");
        write("DTF_NFC_JA_v2.json", "{}");
        write("DTF_DOC_EN_v1.json", "{\"next\":\"n-en\"}");
        // DOC has no "ja" pack, so every entry is read in English, and FACE has none.
        assertEquals("", MultiLangManager.getFaceText(context, -1, "title"));
        assertEquals("n-en", MultiLangManager.getDocText(context, -1, "next"));
        assertEquals("en", MultiLangManager.currentLanguage);

        MultiLangManager.langCache = null;
        write("DTF_DOC_JA_v2.json", "{\"next\":\"n-ja\"}");
        assertEquals("ok-ja", MultiLangManager.getFaceText(context, -1, "ok"));
        assertEquals("v2", MultiLangManager.findLanguageVersion(context, "ja", "DOC"));
        MultiLangManager.remoteStrings = new HashMap<>(java.util.Map.of("DOC_next", "remote"));
        assertEquals("remote", MultiLangManager.getDocText(context, -1, "next"));
        // An app language outside the list is not taken.
        MultiLangManager.applyAppLanguage("test", new HashMap<>(java.util.Map.of("ext_params_key_languageFromApp", "fr")));
        assertEquals("ja", VerifySession.getInstance().getDeviceId());
    }

    @Test
    public void anEmptyCachedPackIsReadAsNoStrings() throws Exception {
        write("DTF_FACE_EN_v1.json", "");
        write("DTF_NFC_EN_v1.json", "{}");
        write("DTF_DOC_EN_v1.json", "{\"next\":\"n-en\"}");
        assertEquals("n-en", MultiLangManager.getDocText(context, -1, "next"));
        assertEquals("", MultiLangManager.getFaceText(context, -1, "title"));
    }

    @Test
    public void downloadedPackOfUnknownVersionIsRenamedAndOlderVersionsDropped() throws Exception {
        write("DTF_FACE_EN_v1.json", "{}");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/face_en.json", exchange -> {
            byte[] body = "{\"version\":\"v7\",\"title\":\"x\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String name = "DTF_FACE_EN_v000000.json";
            new BridgeTask(base + "/face_en.json", context, name, "v000000", new File(dir, name), "en", "FACE").run();
            assertTrue(new File(dir, "DTF_FACE_EN_v7.json").exists());
            assertFalse(new File(dir, "DTF_FACE_EN_v1.json").exists());
            assertFalse(app.codec.PrefsStore.prefs.getBoolean("FACE_en", true));

            new BridgeTask(base + "/missing", context, "DTF_NFC_EN_v3.json", "v3", new File(dir, "DTF_NFC_EN_v3.json"), "en", "NFC").run();
            assertFalse(new File(dir, "DTF_NFC_EN_v3.json").exists());
            assertTrue(app.codec.PrefsStore.prefs.getBoolean("NFC_en", false));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fileNamesSplitIntoLanguageAndVersion() {
        assertEquals("EN", MultiLangManager.parseFileVersion("DTF_FACE_EN_v000001.json", "FACE"));
        assertEquals("v000001", MultiLangManager.parseFileLanguage("DTF_FACE_EN_v000001.json"));
        assertEquals("", MultiLangManager.parseFileVersion("DTF_DOC_EN_v1.json", "FACE"));
        assertEquals("", MultiLangManager.parseFileLanguage("noextension"));
    }
}
