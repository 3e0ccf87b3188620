package ads2;

import static org.junit.Assert.*;

import android.app.Activity;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SelfRenderNativeAdViewTest {
    final DartMessenger dart = new DartMessenger();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    List<String> calls(int id) {
        List<String> out = new ArrayList<>();
        for (DartMessenger.Sent s : dart.sentToDart) {
            if (s.channel.equals("com.gstory.flutter_unionad/SelfRenderNativeAdView_" + id)) {
                out.add(StandardMethodCodec.INSTANCE.decodeMethodCall(java.nio.ByteBuffer.wrap(s.bytes)).method);
            }
        }
        return out;
    }

    static Map<String, Object> params(String codeId, String adId) {
        Map<String, Object> p = new HashMap<>();
        p.put("androidCodeId", codeId);
        p.put("adId", adId);
        p.put("width", 300.0);
        p.put("height", 200.0);
        return p;
    }

    @Test
    public void missingIdsFailAtOnceAndAnUnfilledRealtimeLoadFailsLater() {
        new SelfRenderNativeAdView(activity, activity, dart, 1, params(null, "a"));
        assertEquals(List.of("onFail"), calls(1));
        new SelfRenderNativeAdView(activity, activity, dart, 2, params("c", null));
        assertEquals(List.of("onFail"), calls(2));
        new SelfRenderNativeAdView(activity, activity, dart, 3, params("c", "a"));
        assertTrue(calls(3).isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onFail"), calls(3));
    }

    @Test
    public void aPreloadInFlightQueuesTheViewInsteadOfLoading() {
        AdCache.INSTANCE.getPreloading().put("c2", true);
        new SelfRenderNativeAdView(activity, activity, dart, 4, params("c2", "a2"));
        assertEquals(1, AdCache.INSTANCE.getPreloadCallbacks().get("c2").size());
        // The preload ends without an ad: the view falls back to a realtime load.
        AdCache.INSTANCE.getPreloadCallbacks().get("c2").get(0).invoke(null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onFail"), calls(4));
    }
}
