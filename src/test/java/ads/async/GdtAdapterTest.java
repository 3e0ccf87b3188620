package ads.async;

import static org.junit.Assert.*;

import android.util.SparseArray;
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.talvetra.ttqchat.NormalFlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GdtAdapterTest {
    @Test
    public void registerWithMediationStartsTheGdtAdapterWhichReportsFailedInit() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        DartMessenger dart = screen.getFlutterEngine().getDartExecutor().getDartMessenger();
        Map<String, Object> args = new HashMap<>();
        args.put("androidAppId", "5001121");
        args.put("useMediation", true);
        assertEquals(Boolean.TRUE, dart.dartInvoke("flutter_unionad", "register", args));
        GdtAdapterConfiguration gdt = (GdtAdapterConfiguration) TTAdSdk.adapters.get(0);
        assertEquals(0, gdt.initStatus);
        assertTrue(gdt.initCostMillis >= 0);
    }

    @Test
    public void aSelfRenderLoadWithMediationGoesThroughTheGdtNativeLoaderAndFailsWithItsNoAd() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("androidAppId", "5001121");
        args.put("useMediation", true);
        screen.getFlutterEngine().getDartExecutor().getDartMessenger().dartInvoke("flutter_unionad", "register", args);
        DartMessenger dart = new DartMessenger();
        Map<String, Object> p = new HashMap<>();
        p.put("androidCodeId", "gdt-slot");
        p.put("adId", "ad-7");
        p.put("width", 300.0);
        p.put("height", 200.0);
        new ads2.SelfRenderNativeAdView(screen, screen, dart, 7, p);
        ShadowLooper.idleMainLooper();
        DartMessenger.Sent sent = dart.sentToDart.get(dart.sentToDart.size() - 1);
        MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(ByteBuffer.wrap(sent.bytes));
        assertEquals("onFail", call.method);
        assertEquals("no ad", call.arguments);
    }

    @Test
    public void expressAdFunctions() {
        GdtNativeAd2 ad = new GdtNativeAd2(null, null);
        ad.expressView = new NativeExpressADView(RuntimeEnvironment.getApplication());
        ad.adCache = new AdCache();
        AdCache.cacheMap.put(ad.expressView, ad);
        SparseArray<Object> none = new SparseArray<>();
        assertEquals(true, ad.applyFunction(8135, none, Boolean.class));
        assertSame(ad.expressView, ad.applyFunction(6081, none, Object.class));
        assertEquals(false, ad.applyFunction(8120, none, Boolean.class));
        ad.applyFunction(8109, none, Void.class);
        assertEquals(true, ad.applyFunction(8120, none, Boolean.class));
        assertFalse(AdCache.cacheMap.containsKey(ad.expressView));
        ShadowLooper.idleMainLooper();
        // a key the ad does not know answers the empty value of the asked type
        assertEquals(0, ad.applyFunction(1, none, Integer.class));
        assertNull(ad.getRequestId());
    }

    @Test
    public void readinessIsFourWithoutALoadedAd() throws Exception {
        assertEquals(4, new StatusTask(new InterstitialHolder(), 0).call());
        assertEquals(4, new InterstitialStatusTask(new InterstitialHolder(), 1).call());
        assertEquals(4, new BannerValidityTask(new BannerAdWrapper(), 0).call());
        new InterstitialTask(new InterstitialHolder(), 0).run();
    }

    @Test
    public void lossReasonParsing() {
        assertEquals(2, BidHelper.parseLoseReason(2));
        assertEquals(10001, BidHelper.parseLoseReason(" 10001"));
        assertEquals(-1, BidHelper.parseLoseReason("low"));
        assertEquals(-1, BidHelper.parseLoseReason(null));
    }
}
