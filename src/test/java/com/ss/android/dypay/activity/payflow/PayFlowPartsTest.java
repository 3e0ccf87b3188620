package com.ss.android.dypay.activity.payflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.PayUnavailableCheck;
import com.ss.android.dypay.activity.payflow.heartbeat.HeartBeatReporter;
import com.ss.android.dypay.api.DyPay;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayFlowPartsTest {
    @Test
    public void aFailedSecondLaunchWithoutConfigEndsThePaymentCancelled() throws Exception {
        SystemClock.sleep(20_000);
        List<Map<String, String>> results = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> order = new HashMap<>();
        order.put("partnerid", "pL");
        order.put("appid", "a1");
        order.put("prepayid", "p-L");
        new DyPay(host).pay(order, results::add, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        DyPayEntranceActivity entrance = Robolectric.buildActivity(DyPayEntranceActivity.class, started).setup().get();
        java.lang.reflect.Field presenter = DyPayEntranceActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        PayFlow flow = (PayFlow) presenter.get(entrance);
        assertFalse(new FinishedCheck(flow).invoke());
        new IntentLauncher(flow).invoke(new Intent(Intent.ACTION_VIEW, Uri.parse("ttcjpay://dypay/sign")));
        assertEquals("ttcjpay://dypay/sign", shadowOf(entrance).getNextStartedActivity().getDataString());
        // no pay config: the flow closes, which answers cancelled
        new LaunchCallback(flow, PayInfoManager.PayScene.NORMAL).onError("no activity");
        assertEquals("1", results.get(0).get("resultCode"));
        assertTrue(new FinishedCheck(flow).invoke());
        assertNotNull(new PayOptionsGetter(flow).invoke());
        assertTrue(PayUnavailableCheck.INSTANCE.invoke());
    }

    @Test
    public void heartBeatStatusFollowsTheResultCodes() {
        HeartBeatReporter beat = new HeartBeatReporter(null);
        beat.handleResult(1000, null);
        assertEquals("CALL_SUCCESS", beat.getStatus());
        Bundle stop = new Bundle();
        stop.putBoolean("stopHeartBeat", true);
        beat.handleResult(1003, stop);
        assertEquals("CASHIER_IMP", beat.getStatus());
        beat.handleResult(42, null);
        assertEquals("42", beat.getStatus());
    }
}
