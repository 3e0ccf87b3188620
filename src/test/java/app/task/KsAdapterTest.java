package app.task;

import static org.junit.Assert.*;

import ad.flutter.UnionAdViewFactory;
import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration;
import com.bytedance.msdk.adapter.ks.KsDrawLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.TTAdSdk;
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
public class KsAdapterTest {
    @Test
    public void registerWithMediationStartsTheKsAdapterAndDrawBannerAndFeedLoadsReportTheirFailureToDart() {
        NormalFlutterActivity screen = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        // the screen takes the newest engine, which an earlier test may have made without the app's plugins
        screen.getFlutterEngine().getPlugins().add(new ads.config.QueryTask());
        Map<String, Object> args = new HashMap<>();
        args.put("androidAppId", "5001121");
        args.put("useMediation", true);
        screen.getFlutterEngine().getDartExecutor().getDartMessenger().dartInvoke("flutter_unionad", "register", args);
        KsAdapterConfiguration ks = null;
        for (Object a : TTAdSdk.adapters) if (a instanceof KsAdapterConfiguration) ks = (KsAdapterConfiguration) a;
        assertEquals(1, ks.initStatus);

        DartMessenger dart = new DartMessenger();
        Map<String, Object> p = new HashMap<>();
        p.put("androidCodeId", "90010001");
        p.put("width", 300.0);
        p.put("height", 500.0);
        p.put("isMuted", true);
        new UnionAdViewFactory(dart, screen, 1).create(screen, 3, p);
        ShadowLooper.idleMainLooper();
        assertEquals("onFail no ad", lastToDart(dart));

        // a draw-feed view's failure reaches Dart once the view has its channel
        p.put("androidCodeId", "draw-slot");
        new UnionAdViewFactory(dart, screen, 1).create(screen, 6, p);
        ShadowLooper.idleMainLooper();
        assertEquals("onFail 代码位ID不合法", lastToDart(dart));

        // a banner slot whose id is no Kuaishou position id fails in the KS banner load
        p.put("androidCodeId", "banner-slot");
        new UnionAdViewFactory(dart, screen, 0).create(screen, 4, p);
        ShadowLooper.idleMainLooper();
        assertEquals("onFail 代码位不合法", lastToDart(dart));

        // a self-render load tries the Kuaishou loader first, then GDT, whose failure reaches Dart
        p.put("androidCodeId", "90010002");
        p.put("adId", "ad-5");
        new ads2.SelfRenderNativeAdView(screen, screen, dart, 5, p);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("40003 no ad"), com.bytedance.sdk.openadsdk.TTAdNative.waterfallFailures);
        assertEquals("onFail no ad", lastToDart(dart));
    }

    private static String lastToDart(DartMessenger dart) {
        DartMessenger.Sent sent = dart.sentToDart.get(dart.sentToDart.size() - 1);
        MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(ByteBuffer.wrap(sent.bytes));
        return call.method + " " + call.arguments;
    }

    private static final List<String> failures = new ArrayList<>();

    private static KsDrawLoader loader() {
        failures.clear();
        return new KsDrawLoader(new MediationAdLoaderBaseFunction.Report() {
            @Override public void success(List<?> ads) { failures.add("success " + ads.size()); }

            @Override public void failed(int code, String message) { failures.add(code + " " + message); }
        });
    }

    @Test
    public void aSlotIdThatIsNoNumberAndAnEmptyLoadFailWith80001() {
        KsDrawLoader anyLoader = loader();
        new BannerLoadListener(new AdRequest(anyLoader, null, null)).onBannerAdLoad(null);
        assertEquals("80001 load成功，返回为空", failures.get(0));
        new DbMode(new MessageData(anyLoader)).onNativeAdLoad(Collections.emptyList());
        assertEquals("80001 load成功，list为空", failures.get(1));

        loader().loadAd(null, new MediationAdSlotValueSet("draw-slot", 1, 0, 0, false));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("80001 代码位ID不合法"), failures);

        DrawLoaderHolder holder = new DrawLoaderHolder();
        holder.loader = loader();
        KsDrawAdCallback callback = new KsDrawAdCallback(holder, null, null, false);
        callback.onDrawAdLoad(null);
        callback.onDrawAdLoad(Collections.singletonList(null));
        assertEquals(2, failures.size());
        assertEquals("80001 请求成功，但无广告可用", failures.get(1));
    }
}
