package com.ss.android.dypay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
    public void payOpensTheEntranceAndAUnpaidCancelComesBackAsCancelled() {
        new DyPay(host).pay(order("pA"), cb, true);
        DyPayEntranceActivity entrance = openEntrance();
        Intent toPayApp = shadowOf(entrance).getNextStartedActivityForResult().intent;
        assertEquals("dypay://aweme", toPayApp.getDataString());
        // The first cancel from the pay app is retried once, the second one ends the payment.
        shadowOf(entrance).receiveResult(toPayApp, Activity.RESULT_CANCELED, null);
        assertTrue(results.isEmpty());
        shadowOf(entrance).receiveResult(shadowOf(entrance).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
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
    public void unknownCashierCodeIsDroppedAndOtherResultsAreCancel() {
        new DyPay(host).pay("{\"partnerid\":\"pC\",\"appid\":\"a1\"}", cb, true);
        DyPayEntranceActivity entrance = openEntrance();
        Intent h5 = new Intent().putExtra("code", 7);
        shadowOf(entrance).callOnActivityResult(3000, Activity.RESULT_OK, h5);
        assertTrue(results.isEmpty());
        shadowOf(entrance).callOnActivityResult(3000, Activity.RESULT_FIRST_USER, null);
        assertEquals("1", results.get(0).get("resultCode"));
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
}
