package app.cosmos.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.galravan.photon.push.PhotonPushManager;
import com.galravan.photon.push.PushMessageReceiver;
import com.galravan.photon.push.notification.MoNotify;
import com.talvetra.ttqchat.NormalFlutterActivity;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.";
    private static final String LISTENER = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.";
    private final unnamed.ComponentId codec = new unnamed.ComponentId(7);
    private DartMessenger dart;

    @Before
    public void setUp() {
        // the engine MainApplication started, with the app's registrant
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    @After
    public void tearDown() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private Object send(String method, Object... args) {
        return dart.dartMessage(API + method, codec, Arrays.asList(args));
    }

    private List<Object> listen(String method) {
        List<Object> got = new ArrayList<>();
        dart.setDartHandler(LISTENER + method, (msg, reply) -> {
            got.add(codec.decodeMessage(msg));
            reply.reply(codec.encodeMessage(Collections.singletonList(null)));
        });
        return got;
    }

    @Test
    public void appEngineServesThePushApis() {
        assertEquals(Collections.singletonList(true), send("isSupport"));
        assertEquals(Collections.singletonList(false), dart.dartMessage(
                "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.isSupport", codec, Collections.emptyList()));
        long count = dart.hostChannels().stream().filter(c -> c.startsWith(API)).count();
        assertEquals(17, count);
    }

    @Test
    public void sdkEventsReachDartAndVendorSwitchesFollowSetPushTypes() {
        send("setPushTypes", Arrays.asList(PushVendor.HUAWEI, PushVendor.VIVO));
        assertEquals(Collections.singletonList(null), send("initSDK", "app1", "dev1"));
        PushMessageReceiver receiver = PhotonPushManager.getInstance().receiver;
        assertTrue(receiver.isHuaweiPushOpen() && receiver.isVivoPushOpen());
        assertFalse(receiver.isMiPushOpen());
        send("setPushTypes", Collections.singletonList(PushVendor.XIAOMI));
        assertTrue(receiver.isMiPushOpen());
        assertFalse(receiver.isHuaweiPushOpen());

        List<Object> tokens = listen("onToken");
        List<Object> commands = listen("onCommand");
        List<Object> clicks = listen("onNotificationClick");
        receiver.onToken(3, null, "ok");
        receiver.onCommand(99, 7, null);
        MoNotify notify = new MoNotify();
        notify.id = "n1";
        notify.sound = 2;
        receiver.onNotificationMessageClicked(notify);
        receiver.onNotificationMessageClicked(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Arrays.asList(3L, "", "ok")), tokens);
        assertEquals(Collections.singletonList(Arrays.asList(PushMessageType.NONE, 7L, "")), commands);
        SDKMoNotify sent = (SDKMoNotify) ((List<?>) clicks.get(0)).get(0);
        assertEquals(1, clicks.size());
        assertEquals("n1", sent.getId());
        assertEquals(Long.valueOf(2), sent.getSound());
    }

    @Test
    public void sdkFailuresAndBadCastsComeBackAsErrors() {
        // initSDK casts the plugin's context to Application; the app context passes, the SDK ops go through
        send("registerWithAlias", "me");
        assertEquals("me", PhotonPushManager.getInstance().alias);
        send("unAliasSimple", "other");
        assertEquals("me", PhotonPushManager.getInstance().alias);
        // no activity attached: the permission request fails at once
        List<?> reply = (List<?>) send("requestPermission");
        assertEquals("SecurityException", reply.get(0));
        assertTrue(((String) reply.get(1)).contains("Activity not attached"));
    }

    @Test
    public void permissionResultAnswersOnceAndFreesTheSlot() {
        PushPlugin plugin = new PushPlugin(RuntimeEnvironment.getApplication(), new PushMessenger(dart));
        List<Object> answers = new ArrayList<>();
        plugin.setActivityRef(new ResultCallback(answers::add, 0));
        assertFalse(plugin.onRequestPermissionsResult(7, new String[0], new int[0]));
        assertTrue(plugin.onRequestPermissionsResult(100, new String[0], new int[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Collections.singletonList(false)), answers);
        assertNull(plugin.getActivityRef());
        plugin.setActivityRef(new ResultCallback(answers::add, 0));
        plugin.onRequestPermissionsResult(100, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), answers.get(1));
    }

    @Test
    public void thePagesPermissionAnswerReachesDart() {
        NormalFlutterActivity page = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        String[] asked = {"android.permission.POST_NOTIFICATIONS"};
        List<Object> answers = new ArrayList<>();
        for (int result : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            dart.dartSend(API + "requestPermission", codec.encodeMessage(Collections.emptyList()),
                    r -> answers.add(codec.decodeMessage(r)));
            assertArrayEquals(asked, shadowOf(page).getLastRequestedPermission().requestedPermissions);
            page.onRequestPermissionsResult(100, asked, new int[] {result});
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(Collections.singletonList(true), Collections.singletonList(false)), answers);
    }

    @Test
    public void notificationChannelIsRemadeOnlyWhenItsDescriptionChanges() {
        assertEquals(Collections.singletonList(null), send("createNotificationChannel", "c1", "Chat", "first", 3L, -1L));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("first", nm.getNotificationChannel("c1").getDescription());
        send("createNotificationChannel", "c1", "Chat", "second", 3L, 5L);
        assertEquals("second", nm.getNotificationChannel("c1").getDescription());
        // an Integer where Pigeon sends a Long fails the cast before any reply
        try {
            send("createNotificationChannel", "c2", "Chat", "d", 3, 5L);
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
