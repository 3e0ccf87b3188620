package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;

import com.galravan.photon.im.messagebody.PelleLixTextBody;
import com.galravan.photon.im.utils.MD5Utils;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
public class HistorySyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void historyIsPulledFromTheSetHostAndStored() throws Exception {
        // A self-signed certificate for 127.0.0.1, trusted by this JVM only.
        File ks = new File(tmp.getRoot(), "ks.jks");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "im", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-keystore", ks.getPath(),
                "-storepass", "secret", "-keypass", "secret", "-validity", "2").inheritIO().start().waitFor();
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        // The shared client keeps the trust it was built with: build it anew after the setting.
        java.lang.reflect.Field shared = com.galravan.photon.im.utils.HttpsUtil.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(new FileInputStream(ks), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        Map<String, String> seen = new HashMap<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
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
        server.start();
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
            server.stop(0);
            shared.set(null, null);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }
}
