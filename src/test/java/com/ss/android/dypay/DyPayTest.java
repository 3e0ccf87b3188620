package com.ss.android.dypay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.talvetra.ttqchat.NormalFlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import org.robolectric.shadows.ShadowDialog;
import com.ss.android.dypay.activity.DyPayH5Activity;
import android.os.SystemClock;
import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayResultCallback;
import com.ss.android.dypay.utils.PayAppChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DyPayTest {
    final List<Map<String, String>> results = new ArrayList<>();
    final IDyPayResultCallback cb = results::add;
    Activity host;

    @Before
    public void setUp() {
        SystemClock.sleep(20_000);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Map<String, String> order(String partner) {
        Map<String, String> m = new HashMap<>();
        m.put("partnerid", partner);
        m.put("appid", "a1");
        m.put("prepayid", "p-" + partner);
        return m;
    }

    DyPayEntranceActivity openEntrance() {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DyPayEntranceActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DyPayEntranceActivity> c = Robolectric.buildActivity(DyPayEntranceActivity.class, started);
        return c.setup().get();
    }

    @Test
    public void aCancelFromThePayAppEndsThePaymentWhenNoAppWasStarted() {
        new DyPay(host).pay(order("pA"), cb, true);
        DyPayEntranceActivity entrance = openEntrance();
        shadowOf(entrance).callOnActivityResult(2000, Activity.RESULT_CANCELED, null);
        assertEquals("1", results.get(0).get("resultCode"));
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void emptyOrderFailsAndARepeatWithinASecondIsBlocked() {
        new DyPay(host).pay((Map<String, String>) null, cb, true);
        assertEquals("2", results.get(0).get("resultCode"));
        assertEquals("payInfo is null or empty", results.get(0).get("errorMsg"));
        DyPay pay = new DyPay(host);
        pay.pay(order("pB"), cb, true);
        pay.pay(order("pB"), cb, true);
        assertEquals("103", results.get(1).get("resultCode"));
        assertNotNull(shadowOf(host).getNextStartedActivity());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void dartPayWithoutAPayAppOpensTheH5CashierAndClosingItAnswersCancelled() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        host = screen;
        DartMessenger dart = screen.getFlutterEngine().getDartExecutor().getDartMessenger();
        List<Object> replies = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("payInfo", order("pC"));
        dart.dartSend("com.talvetra.ttqchat/douyin_pay",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("pay", args)),
                r -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(r)));
        DyPayEntranceActivity entrance = openEntrance();
        Intent toH5 = shadowOf(entrance).getNextStartedActivityForResult().intent;
        DyPayH5Activity h5 = Robolectric.buildActivity(DyPayH5Activity.class, toH5).setup().get();
        h5.getBridge().jsbCall("{\"method\":\"nope\",\"callback_id\":\"c1\"}");
        assertTrue(h5.getLastResponse().contains("\"code\":0"));
        h5.getBridge().jsbCall("{\"method\":\"setPageReady\",\"callback_id\":\"c2\"}");
        assertTrue(h5.getLastResponse().contains("\"response_id\":\"c2\""));
        // An unknown cashier code is dropped; closing the cashier ends the payment as cancelled.
        shadowOf(entrance).receiveResult(toH5, Activity.RESULT_OK, new Intent().putExtra("code", 7));
        assertTrue(replies.isEmpty());
        h5.getBridge().jsbCall("{\"method\":\"closeCallback\"}");
        assertTrue(h5.isFinishing());
        shadowOf(entrance).receiveResult(toH5, shadowOf(h5).getResultCode(), shadowOf(h5).getResultIntent());
        assertEquals("1", ((Map<?, ?>) replies.get(0)).get("resultCode"));
    }

    @Test
    public void schemeFollowsTheScene() {
        PayAppChecker.INSTANCE.setScene("");
        assertEquals("ttcjpay://dypay/cashier", PayAppChecker.INSTANCE.getScheme());
        PayAppChecker.INSTANCE.setScene("sign_and_pay");
        assertEquals("ttcjpay://dypay/sign", PayAppChecker.INSTANCE.getScheme());
        PayAppChecker.INSTANCE.setScene(null);
        assertEquals("dypay://aweme", PayAppChecker.INSTANCE.getScheme());
        assertFalse(DyPay.isDypayAppUsable(host));
    }

    static final class CameraAsk extends PermissionRequest {
        final String[] asked;
        String answer = "";

        CameraAsk(String... asked) { this.asked = asked; }

        @Override public Uri getOrigin() { return Uri.parse("https://cashier.test"); }

        @Override public String[] getResources() { return asked; }

        @Override public void grant(String[] r) { answer = "grant:" + r.length; }

        @Override public void deny() { answer = "deny"; }
    }

    @Test
    public void cashierCameraAskIsAnsweredByTheDialogButtons() {
        DyPayH5Activity h5 = Robolectric.buildActivity(DyPayH5Activity.class).setup().get();
        WebChromeClient chrome = shadowOf(h5.getWebView()).getWebChromeClient();
        CameraAsk mic = new CameraAsk(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(mic);
        assertEquals("deny", mic.answer);
        CameraAsk first = new CameraAsk(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(first);
        ShadowDialog.getLatestDialog().findViewById(R.id.dy_pay_op_cancel).performClick();
        assertEquals("deny", first.answer);
        CameraAsk second = new CameraAsk(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(second);
        ShadowDialog.getLatestDialog().findViewById(R.id.dy_pay_op_confirm).performClick();
        assertEquals("grant:1", second.answer);
    }
}
