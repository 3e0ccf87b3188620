package app.task;

import static org.junit.Assert.*;

import ad.flutter.UnionAdViewFactory;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.talvetra.ttqchat.NormalFlutterActivity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KsNativeAdTest {
    @Test
    public void anExpressAdViewUnderMediationLoadsThroughTheKsNativeLoaderAndTellsDartItsFailure() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        screen.getFlutterEngine().getPlugins().add(new ads.config.QueryTask());
        Map<String, Object> args = new HashMap<>();
        args.put("androidAppId", "5001121");
        args.put("useMediation", true);
        screen.getFlutterEngine().getDartExecutor().getDartMessenger().dartInvoke("flutter_unionad", "register", args);

        DartMessenger dart = new DartMessenger();
        Map<String, Object> p = new HashMap<>();
        p.put("androidCodeId", "express-slot");
        p.put("width", 300.0);
        p.put("height", 200.0);
        new UnionAdViewFactory(dart, screen, 2).create(screen, 7, p);
        assertEquals("onFail 代码位不合法", lastToDart(dart));

        p.put("androidCodeId", "90010003");
        new UnionAdViewFactory(dart, screen, 2).create(screen, 8, p);
        ShadowLooper.idleMainLooper();
        assertEquals("onFail no ad", lastToDart(dart));
    }

    @Test
    public void registerHandsDartsPrivacyAnswersToTheKsSdk() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        screen.getFlutterEngine().getPlugins().add(new ads.config.QueryTask());
        Map<String, Object> privacy = new HashMap<>();
        privacy.put("isCanUsePhoneState", false);
        privacy.put("imei", "");
        privacy.put("oaid", "oaid-1");
        privacy.put("alist", false);
        Map<String, Object> args = new HashMap<>();
        args.put("androidAppId", "5001121");
        args.put("useMediation", true);
        args.put("androidPrivacy", privacy);
        screen.getFlutterEngine().getDartExecutor().getDartMessenger().dartInvoke("flutter_unionad", "register", args);

        com.kwad.sdk.api.KsCustomController ks = com.kwad.sdk.api.KsAdSDK.customController;
        assertFalse(ks.canReadLocation());
        assertFalse(ks.canUsePhoneState());
        assertFalse(ks.canUseOaid());
        assertEquals("oaid-1", ks.getOaid());
        assertFalse(ks.canReadInstalledPackages());
        assertNull(ks.getInstalledPackages());
    }

    private static String lastToDart(DartMessenger dart) {
        DartMessenger.Sent sent = dart.sentToDart.get(dart.sentToDart.size() - 1);
        MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(ByteBuffer.wrap(sent.bytes));
        return call.method + " " + call.arguments;
    }

    @Test
    public void anEmptyFeedOrNativeLoadFailsWith80001() {
        List<String> failures = new ArrayList<>();
        KsNativeLoader loader = new KsNativeLoader(new MediationAdLoaderBaseFunction.Report() {
            @Override public void success(List<?> ads) { failures.add("success " + ads.size()); }

            @Override public void failed(int code, String message) { failures.add(code + " " + message); }
        });
        MediationAdSlotValueSet slot = new MediationAdSlotValueSet("1", 1, 0, 0, true);
        new FeedLoadListener2(new KsNativeAdLoader(), loader, null, slot).onFeedAdLoad(Collections.emptyList());
        new KsNativeAdCallback(new KsNativeAdLoader(), loader, null, slot).onNativeAdLoad(null);
        new FeedLoadListener2(new KsNativeAdLoader(), loader, null, slot).onFeedAdLoad(Collections.singletonList(null));
        assertEquals(List.of("80001 返回广告位列表空", "80001 返回广告位列表空", "success 0"), failures);
    }
}
