package talvetra.com.mklibrary.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.talvetra.mk.bussiness.BrivoVikSetter;
import com.talvetra.mk.bussiness.ui.MKWebCommonActivity;
import com.talvetra.ttqchat.MainApplication;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mk.offline.MkWebUtils;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

@RunWith(RobolectricTestRunner.class)
public class MkWebTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SDKMkSetup.INSTANCE.init(app);
    }

    private MKWebView openPage(String url) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", url);
        app.pushNativeRoute("/open_mk", args);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MKWebCommonActivity.class.getName(), started.getComponent().getClassName());
        MKWebCommonActivity activity = Robolectric.buildActivity(MKWebCommonActivity.class, started).setup().get();
        return activity.getMkWebView();
    }

    /** Page prompt() as the chrome client receives it; returns the script sent back to the page. */
    private String prompt(MKWebView view, String url, String module, String method, JSONObject param) throws Exception {
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        JSONObject call = new JSONObject().put("module", module).put("method", method).put("param", param);
        chrome.onJsPrompt(view, url, call.toString(), "", new JsPromptResult(null));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void openMkRouteLoadsUrlInMkWebViewWithMkUserAgent() {
        MKWebView view = openPage("https://web.example/page");
        assertEquals("https://web.example/page", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getUserAgentString().contains("momoKit/1.0.0 momoWebView/1.0 android/1310"));
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://web.example/page");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("window.mk = {"));
        assertTrue(view.bridgeRegistry.bridges.keySet().containsAll(java.util.Arrays.asList("boost", "pay", "device")));
    }

    @Test
    public void mkSetupRegistersTheTopActivityRouterTheDisplayHelpersRead() {
        assertEquals(app.getResources().getDisplayMetrics().density, activity.CommonUtils.getDisplayMetrics2().density, 0f);
    }

    private io.flutter.embedding.engine.dart.DartMessenger flutterPage() {
        if (hybrid.HybridRouter.context != app) {
            hybrid.HybridRouter.installed = false;
            app.onCreate();
        }
        Robolectric.buildActivity(com.talvetra.ttqchat.NormalFlutterActivity.class).setup();
        return hybrid.HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    @Test
    public void dartOpenMkWebViewOpensTheMkPage() {
        io.flutter.embedding.engine.dart.DartMessenger dart = flutterPage();
        Object reply = dart.dartMessage("dev.flutter.pigeon.ttqchat.SDKMomoKitApi.openMKWebView",
                com.talvetra.ttqchat.platform.SDKMomoKitApi.Companion.getCodec(), java.util.Arrays.asList("https://web.example/a"));
        assertEquals(java.util.Collections.singletonList(null), reply);
        Intent started;
        do { started = shadowOf(app).getNextStartedActivity(); }
        while (started != null && !MKWebCommonActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals("https://web.example/a", started.getStringExtra(MKWebCommonActivity.EXTRA_URL));
    }

    @Test
    public void deviceBridgeAnswersTrustedPageThroughCallback() throws Exception {
        MKWebView view = openPage("https://web.example/page");
        String js = prompt(view, "https://web.example/page", "device", "getSystemInfo", new JSONObject().put("callback", "cb1"));
        assertTrue(js, js.contains("window[\"cb1\"]") && js.contains("systemName") && js.contains("Android"));
        js = prompt(view, "https://web.example/page", "device", "getClientInfo", new JSONObject().put("callback", "cb2"));
        assertTrue(js, js.contains("window[\"cb2\"]") && js.contains("appVersion") && js.contains("appName"));
    }

    @Test
    public void bridgeRefusesUntrustedOrLookalikeHosts() throws Exception {
        MKWebView view = openPage("https://web.example/page");
        // Exact match only: a subdomain of a listed host is no listed host.
        assertNull(prompt(view, "https://evil.web.example/x", "device", "getSystemInfo", new JSONObject().put("callback", "cb")));
        assertNull(prompt(view, "https://other.test/x", "device", "getClientInfo", new JSONObject().put("callback", "cb")));
        // A suffix-trusted domain matches subdomains only.
        assertTrue(MkWebUtils.INSTANCE.isUrlAllowed("m.acme.example", null));
        assertFalse(MkWebUtils.INSTANCE.isUrlAllowed("acme.example", null));
    }

    @Test
    public void boostChangesStateOnlyWhileBoostedAndAlwaysAnswersOk() throws Exception {
        MKWebView view = openPage("https://web.example/page");
        JSONObject p = new JSONObject().put("callback", "b").put("data", new JSONObject().put("state", 3));
        String js = prompt(view, "https://web.example/page", "boost", "changeState", p);
        assertEquals(-1, view.updateState.state);
        assertTrue(js.contains("\\\"message\\\":\\\"ok\\\""));
        view.updateState.boosted = true;
        prompt(view, "https://web.example/page", "boost", "changeState", p);
        assertEquals(3, view.updateState.state);
    }

    @Test
    public void aliPayOrderEndsUnpaidWithoutRechargeCheck() throws Exception {
        io.flutter.embedding.engine.dart.DartMessenger dart = flutterPage();
        java.util.List<Object> asked = new java.util.ArrayList<>();
        io.flutter.plugin.common.MessageCodec<Object> codec = com.talvetra.ttqchat.platform.APPAPI.Companion.getCodec();
        dart.setDartHandler("dev.flutter.pigeon.ttqchat.APPFlutterApi.requestHTTP", (msg, reply) -> {
            asked.add(((java.util.List<?>) codec.decodeMessage(msg)).get(0));
            reply.reply(codec.encodeMessage(java.util.Arrays.asList(new com.talvetra.ttqchat.platform.APPHTTPResponse(
                    "{\"success\":true,\"data\":{\"orderId\":\"o1\",\"ali_pay_message\":\"a%3D1\"}}", null))));
        });
        MKWebView view = openPage("https://web.example/pay");
        String js = prompt(view, "https://web.example/pay", "pay", "doAliPay", new JSONObject().put("productId", "p1").put("callback", "cbp"));
        for (int i = 0; i < 300 && js == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(view).getLastEvaluatedJavascript();
        }
        assertTrue(js, js.contains("window[\"cbp\"]") && js.contains("\\\"ec\\\":-1") && js.contains("cancelled"));
        assertEquals(java.util.Collections.singletonList("/ttq/gift/recharge/web/requestAliPay"), asked);
    }

    @Test
    public void douyinPayOrderReachesThePaySdkAndEndsCancelled() throws Exception {
        android.os.SystemClock.sleep(20_000); // past the pay SDK's repeat guard
        io.flutter.embedding.engine.dart.DartMessenger dart = flutterPage();
        java.util.List<Object> asked = new java.util.ArrayList<>();
        io.flutter.plugin.common.MessageCodec<Object> codec = com.talvetra.ttqchat.platform.APPAPI.Companion.getCodec();
        dart.setDartHandler("dev.flutter.pigeon.ttqchat.APPFlutterApi.requestHTTP", (msg, reply) -> {
            asked.add(((java.util.List<?>) codec.decodeMessage(msg)).get(0));
            reply.reply(codec.encodeMessage(java.util.Arrays.asList(new com.talvetra.ttqchat.platform.APPHTTPResponse(
                    "{\"success\":true,\"data\":{\"orderId\":\"o2\",\"partnerid\":\"pt\",\"appid\":\"a1\",\"prepayid\":\"pp\"}}", null))));
        });
        MKWebView view = openPage("https://web.example/pay");
        android.app.Activity page = (android.app.Activity) view.getContext();
        prompt(view, "https://web.example/pay", "pay", "doDouyinPay", new JSONObject().put("productId", "p2").put("callback", "cbd"));
        Intent toPay = null;
        for (int i = 0; i < 300 && toPay == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            toPay = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(com.ss.android.dypay.activity.DyPayEntranceActivity.class.getName(), toPay.getComponent().getClassName());
        // no pay app here: the entrance answers cancelled, which goes back to the page's callback
        com.ss.android.dypay.activity.DyPayEntranceActivity entrance =
                Robolectric.buildActivity(com.ss.android.dypay.activity.DyPayEntranceActivity.class, toPay).setup().get();
        shadowOf(entrance).callOnActivityResult(2000, android.app.Activity.RESULT_CANCELED, null);
        String js = null;
        for (int i = 0; i < 300 && js == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(view).getLastEvaluatedJavascript();
        }
        assertTrue(js, js.contains("window[\"cbd\"]") && js.contains("\\\"ec\\\":-1"));
        assertEquals(java.util.Collections.singletonList("/ttq/gift/recharge/web/requestDouyinPay"), asked);
    }

    @Test
    public void payBridgeRejectsOrderWithoutProduct() throws Exception {
        MKWebView view = openPage("https://web.example/page");
        String js = prompt(view, "https://web.example/page", "pay", "doAliPay", new JSONObject().put("callback", "p"));
        // Errors before validation go to the callback left by the previous request (none yet).
        assertNull(js);
        String js2 = prompt(view, "https://web.example/page", "pay", "doDouyinPay", new JSONObject().put("productId", ""));
        assertNull(js2);
    }

    @Test
    public void mkSetupTakesUidFromStoreAndHostsFromFlutter() {
        kvstore.GlobalKvStore.mmkv.removeValueForKey("_app_current_user_");
        assertEquals("1", MkWebUtils.INSTANCE.getUserId());
        kvstore.GlobalKvStore.mmkv.encode("_app_current_user_", "u42");
        assertEquals("u42", MkWebUtils.INSTANCE.getUserId());
        assertFalse(BrivoVikSetter.router.isHostInWhiteList("WEB.EXAMPLE"));
        assertFalse(MkWebUtils.INSTANCE.isUrlAllowed("h5.flutter.example", null));
        prirorix.flutter.WhiteListHosts.hosts.add("h5.flutter.example");
        assertTrue(MkWebUtils.INSTANCE.isUrlAllowed("h5.flutter.example", null));
        prirorix.flutter.WhiteListHosts.hosts.clear();
    }

    private static void put(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(text.getBytes("UTF-8")); }
    }

    @Test
    public void offlinePackageServesNewestVersionOfItsBidAndXVersion() throws Exception {
        File root = new File(app.getFilesDir(), "mk/offline/b1");
        for (String v : new String[] {"default/3", "default/12", "2/5"}) {
            put(new File(root, v), "config.json", "{}");
            put(new File(root, v), "web.example/a/index.html", v);
            put(new File(root, v), "web.example/v-/2.x/a/index.html", v);
        }
        put(new File(root, "default/99"), "web.example/a/index.html", "no config.json");
        android.webkit.WebResourceResponse r = MKWebView.offlineResponse("https://web.example/a/index.html?_bid=b1");
        assertEquals("text/html", r.getMimeType());
        assertEquals("1", r.getResponseHeaders().get("offlineRes"));
        assertEquals("default/12", new String(r.getData().readAllBytes(), "UTF-8"));
        r = MKWebView.offlineResponse("https://web.example/v-/2.x/a/index.html?_bid=b1");
        assertEquals("2/5", new String(r.getData().readAllBytes(), "UTF-8"));
        // A url naming a concrete version never falls back to a downloaded package.
        assertNull(MKWebView.offlineResponse("https://web.example/v-/1.2.3/a/index.html?_bid=b1"));
        assertNull(MKWebView.offlineResponse("https://web.example/a/index.html?_bid=none"));
    }

    @Test
    public void unzipRefusesTraversalAndPackagesFailWithoutNativeKeys() throws Exception {
        File dir = app.getCacheDir();
        File zip = new File(dir, "bad.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write(1);
            out.closeEntry();
        }
        try {
            MkWebUtils.INSTANCE.unzipFile(zip.getPath(), new File(dir, "out").getPath());
            throw new AssertionError("traversal accepted");
        } catch (IllegalArgumentException expected) {
        }
        File pkg = new File(dir, "pkg");
        pkg.mkdirs();
        try (FileOutputStream f = new FileOutputStream(new File(pkg, "verify.json"))) { f.write("{}".getBytes()); }
        try (FileOutputStream f = new FileOutputStream(new File(pkg, "verify.signature"))) { f.write("AAAA".getBytes()); }
        assertFalse(MkWebUtils.INSTANCE.verifyPackage(pkg.getPath(), true));
    }
}
