package app.channel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config4.VerifySession;

import baseverify.FaceVerifyLauncher;
import baseverify.ProtocolListener;

import com.sun.net.httpserver.HttpServer;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.verify.DTFaceFacade;

import face.verify.ChainedVerifier;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyServerTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(form);
            boolean init = form.contains("Action=InitDevice");
            byte[] body = (init ? "{\"Code\":\"200\",\"ResultObject\":{\"RetCodeSub\":\"OK\",\"Protocol\":\"proto\",\"ExtParams\":\"ext\"}}"
                    : "down").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(init ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        VerifySession.instance = null;
        ChainedVerifier.instance = null;
        NetworkEnv env = new NetworkEnv();
        env.safHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        env.appKey = "key";
        env.appSecret = "secret";
        VerifySession.getInstance().networkEnv = env;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void initAndOcrRequestsGoToTheSessionsServer() throws Exception {
        DTFaceFacade.verify(RuntimeEnvironment.getApplication(), "cert-9", null, (code, msg) -> { });
        CountDownLatch done = new CountDownLatch(2);
        List<String> outcomes = new CopyOnWriteArrayList<>();
        ProtocolListener listener = new ProtocolListener() {
            @Override public void onSuccess(String protocol, String extParams, String wishConfig) { outcomes.add(protocol + "|" + extParams); done.countDown(); }
            @Override public void onError(String code, String message) { outcomes.add("error " + code); done.countDown(); }
            @Override public void onServerError(String code, String message) { outcomes.add("server " + code); done.countDown(); }
        };
        java.util.Map<String, Object> init = FaceVerifyLauncher.buildInitParams("cert-9", "{}", listener);
        assertTrue(ChainedVerifier.getInstance().verifyIdCard(init, (APICallback) init.get("callback")));
        HashMap<String, Object> ocr = new HashMap<>();
        ocr.put("zimId", "cert-9");
        ocr.put("ossFileName", "front.jpeg");
        ocr.put("isFront", true);
        ocr.put("data", "{}");
        ChainedVerifier.getInstance().verifyFace(ocr, new APICallback() {
            @Override public void onSuccess(Object result) { outcomes.add("ocr ok"); done.countDown(); }
            @Override public void onError(String code, String message, String extra) { outcomes.add("ocr " + code); done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(outcomes.toString(), outcomes.contains("proto|ext") && outcomes.contains("ocr 500"));
        assertEquals(2, requests.size());
        String initForm = requests.stream().filter(r -> r.contains("InitDevice")).findFirst().get();
        assertTrue(initForm, initForm.contains("CertifyId=cert-9") && initForm.contains("AppKey=key") && initForm.contains("Signature="));
    }
}
