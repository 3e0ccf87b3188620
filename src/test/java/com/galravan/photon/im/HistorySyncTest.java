package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;

import com.galravan.photon.im.messagebody.PelleLixTextBody;
import com.galravan.photon.im.utils.MD5Utils;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistorySyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void historyIsPulledFromTheSetHostAndStored() throws Exception {
        Map<String, String> seen = new HashMap<>();
        HttpsServer server = ImTestServer.api(tmp.getRoot(), exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("sign", exchange.getRequestHeaders().getFirst("sign"));
            seen.put("timestamp", exchange.getRequestHeaders().getFirst("timestamp"));
            byte[] body = ("{\"ec\":0,\"em\":\"ok\",\"data\":{\"msgs\":[{\"id\":\"h1\",\"fr\":\"bob\",\"to\":\"me\",\"time\":5,"
                    + "\"messageType\":\"10\",\"data\":{\"dataType\":\"302\",\"text\":\"old news\"}}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        try {
            PelleLixClient client = PelleLixClient.getInstance();
            client.init(RuntimeEnvironment.getApplication(), "app1");
            client.attachUserId("me");
            PelleLixHelper.setUserInFo("me", "tok", PelleLixClient.DB_SYNC);
            // The setting: history requests go to this machine.
            client.setPelleLixCommonListener(new PelleLixClient.PelleLixCommonListener() {
                @Override
                public String onHttpReqHost() {
                    return "127.0.0.1:" + server.getAddress().getPort();
                }
            });

            PelleLixDatabase.SyncHistoryResult result =
                    PelleLixDatabase.getInstance().syncHistoryMessagesFromServer(1, "bob", "", 20, 0, 0);
            assertEquals(0, result.ec);
            assertEquals("/api/v1/user/getHisMsgList", seen.get("path"));
            assertEquals(MD5Utils.getMD5("app1" + "tok" + seen.get("timestamp")), seen.get("sign"));
            PelleLixMessage stored = PelleLixDatabase.getInstance().findMessage(1, "bob", "h1");
            assertEquals("old news", ((PelleLixTextBody) stored.body).content);
        } finally {
            ImTestServer.stop(server);
        }
    }
}
