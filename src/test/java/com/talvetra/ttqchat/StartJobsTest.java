package com.talvetra.ttqchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import app.settings.GotoData;
import app.settings.GotoHostApi;
import app.settings.GotoPlugin;
import app.settings.GotoSource;
import com.tencent.mmkv.MMKV;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kvstore.GlobalKvStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    private DartMessenger dart() {
        return HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    /** The hybrid router is process-wide: a test that follows another app's start rebuilds it for this app. */
    @Before
    public void startForThisApp() {
        if (HybridRouter.context != app) {
            resetProcessState();
            app.onCreate();
        }
    }

    @After
    public void resetProcessState() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private Intent launch(Intent intent) {
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void appStartOpensStoresEngineChannelsAndUserStore() {
        assertEquals("app_boot", GlobalKvStore.mmkv.mmapID());
        assertTrue(dart().hostChannels().containsAll(Arrays.asList("fusion_channel/host/push",
                "fusion_channel/host/destroy", "fusion_channel/host/restore", "fusion_channel/host/sync",
                "fusion_channel/host/dispatchEvent")));
        GlobalKvStore.mmkv.encode("_app_current_user_", "42");
        app.onCreate();
        assertTrue(MMKV.openedIds().contains("user_42"));
    }

    @Test
    public void channelIsReadFromTheApkSigningBlock() throws Exception {
        byte[] value = "{\"channel\":\"store_a\",\"x\":\"1\"}".getBytes(StandardCharsets.UTF_8);
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN).putInt(0x06054b50);
        eocd.putInt(16, block.capacity());
        File apk = File.createTempFile("app", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(block.array());
            out.write(eocd.array());
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("store_a", app.getChannel());
    }

    @Test
    public void launchVariantsOpenTheFlutterPageAndHandTheGotoToDart() {
        Intent plain = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(NormalFlutterActivity.class.getName(), plain.getComponent().getClassName());
        assertTrue(GotoPlugin.Companion.getInstance().getPendingGoto().isEmpty());

        launch(new Intent().putExtra("gotoStr", ""));
        assertTrue(GotoPlugin.Companion.getInstance().getPendingGoto().isEmpty());

        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ttqchat://open?goto=/profile&x=1")));
        GotoData pending = GotoPlugin.Companion.getInstance().getPendingGoto().get(0);
        assertEquals(GotoSource.DEEPLINK, pending.getSource());
        assertEquals("/profile", pending.getRawData());

        List<Object> delivered = new ArrayList<>();
        dart().setDartHandler("dev.flutter.pigeon.sdk_goto.SdkGotoFlutterApi.isFlutterEngineReady",
                (msg, reply) -> reply.reply(GotoHostApi.Companion.getCodec().encodeMessage(Arrays.asList(true))));
        dart().setDartHandler("dev.flutter.pigeon.sdk_goto.SdkGotoFlutterApi.handleGoto",
                (msg, reply) -> delivered.add(GotoHostApi.Companion.getCodec().decodeMessage(msg)));
        Intent push = launch(new Intent().putExtra("gotoStr", "/room?id=7"));
        assertEquals("/room?id=7", push.getStringExtra("gotoStr"));
        GotoData sent = (GotoData) ((List<?>) delivered.get(0)).get(0);
        assertEquals(GotoSource.NOTIFICATION, sent.getSource());
        assertEquals("/room?id=7", sent.getRawData());
    }

    @Test
    public void routesFromDartReachTheNavigatorAndHostHandlers() {
        StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
        dart().dartMessage("fusion_channel/host/push", codec, map("name", "/detail", "args", map("id", 1), "type", 1));
        Intent flutter = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalFlutterActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("/detail", flutter.getStringExtra("ROUTE_NAME"));
        dart().dartMessage("fusion_channel/host/push", codec, map("name", "/native_view", "args", map("title", "T"), "type", 2));
        Intent nativeView = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalNativeActivity.class.getName(), nativeView.getComponent().getClassName());
        assertEquals("T", nativeView.getStringExtra("title"));

        NormalFlutterActivity page = Robolectric.buildActivity(NormalFlutterActivity.class, flutter).setup().get();
        String id = page.uniqueId();
        List<?> restored = (List<?>) dart().dartMessage("fusion_channel/host/restore", codec, null);
        assertTrue(restored.contains(map("uniqueId", id, "history", new ArrayList<>())));
        assertEquals(true, dart().dartMessage("fusion_channel/host/sync", codec, map("uniqueId", id, "history", Arrays.asList("/a"))));
        assertEquals(Arrays.asList("/a"), page.history());
        List<Object> heard = new ArrayList<>();
        registry.ActiveRegistry.entries.put("refresh", Arrays.asList((kotlin.jvm.functions.Function1<Object, Object>) a -> heard.add(a)));
        assertNull(dart().dartMessage("fusion_channel/host/dispatchEvent", codec, map("name", "refresh", "args", map("k", "v"))));
        assertEquals(Arrays.asList(map("k", "v")), heard);
        assertEquals(true, dart().dartMessage("fusion_channel/host/destroy", codec, map("uniqueId", id)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void nativePageButtonSendsHomePageOnTheNavigationChannel() {
        NormalNativeActivity page = Robolectric.buildActivity(NormalNativeActivity.class).setup().get();
        page.findViewById(R.id.btn_push).performClick();
        DartMessenger.Sent last = dart().sentToDart.get(dart().sentToDart.size() - 1);
        assertEquals("fusion_channel/flutter/push", last.channel);
        assertEquals(map("name", "/home_page", "args", null, "type", 3), last.decode(StandardMessageCodec.INSTANCE));
    }
}
