package prirorix.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dart builds an MK web view through the app's engine and asks for its title. */
@RunWith(RobolectricTestRunner.class)
public class MKPlatformViewTest {
    @After
    public void reset() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void createdViewAnswersGetTitleAndUnknownIdIsNotFound() {
        reset();
        RuntimeEnvironment.getApplication().onCreate();
        FlutterEngine engine = HybridRouter.channels.getEngine();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getPlugins().attachToActivity(activity);

        PlatformView view = engine.getPlatformViewRegistry().factories.get("sdk_momokit/MKView")
                .create(activity, 7, Arrays.asList("https://h5.test/page", null, "MK-UA/1"));
        WebView web = ((com.talvetra.mk.bussiness.ui.MKWebViewWrapper) view.getView()).getMkWebView();
        assertEquals("MK-UA/1", web.getSettings().getUserAgentString());

        String api = "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.getTitle";
        Object reply = engine.getDartExecutor().getDartMessenger().dartMessage(api, StandardMessageCodec.INSTANCE, Arrays.asList(7L));
        assertEquals(Arrays.asList("https://h5.test/page"), reply);
        List<?> missing = (List<?>) engine.getDartExecutor().getDartMessenger().dartMessage(api, StandardMessageCodec.INSTANCE, Arrays.asList(8L));
        assertEquals("VIEW_NOT_FOUND", missing.get(0));
        view.dispose();
    }

    @Test
    public void globalApiCachesBaseUserAgentBesideTheViewsAndReplacesWhiteList() {
        reset();
        RuntimeEnvironment.getApplication().onCreate();
        io.flutter.embedding.engine.dart.DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        String api = "dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.";
        List<?> ua = (List<?>) dart.dartMessage(api + "getBaseUserAgent", StandardMessageCodec.INSTANCE, null);
        assertEquals(1, ua.size());
        assertEquals(ua.get(0), HostApiImpl.Companion.getInstance().getBaseUserAgent());
        dart.dartMessage(api + "setWhiteList", StandardMessageCodec.INSTANCE, Arrays.asList(Arrays.asList("h5.test")));
        assertEquals(Arrays.asList("h5.test"), WhiteListHosts.hosts);
    }

    @Test
    public void dartsMkViewInjectsTheBridgeScriptWhenItsPageLoads() {
        reset();
        RuntimeEnvironment.getApplication().onCreate();
        FlutterEngine engine = HybridRouter.channels.getEngine();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getPlugins().attachToActivity(activity);
        PlatformView view = engine.getPlatformViewRegistry().factories.get("sdk_momokit/MKView")
                .create(activity, 9, Arrays.asList("https://h5.test/p"));
        WebView web = ((com.talvetra.mk.bussiness.ui.MKWebViewWrapper) view.getView()).getMkWebView();
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.test/p");
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("window.mk = {"));
        view.dispose();
    }
}
