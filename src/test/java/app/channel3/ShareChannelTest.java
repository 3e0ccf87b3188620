package app.channel3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.talvetra.ttqchat.NormalFlutterActivity;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import android.net.Uri;
import dev.fluttercommunity.plus.share.SharePlusPlugin;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareChannelTest {
    @After
    public void tearDown() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void shareOpensTheChooserAndAnswersUnavailableWithoutAnActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an engine of this app, with the plugins the registrant adds
        DartMessenger dart = new FlutterEngine(app).getDartExecutor().getDartMessenger();
        assertEquals("dev.fluttercommunity.plus/share/unavailable",
                dart.dartInvoke(SharePlusPlugin.CHANNEL, "share", Map.of("text", "hello", "subject", "hi")));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // files are copied into the share folder and sent as provider URIs with a common MIME type
        File a = new File(app.getFilesDir(), "a.png");
        File b = new File(app.getFilesDir(), "b.jpg");
        new FileOutputStream(a).close();
        new FileOutputStream(b).close();
        dart.dartInvoke(SharePlusPlugin.CHANNEL, "share", Map.of("paths", List.of(a.getPath(), b.getPath()),
                "mimeTypes", List.of("image/png", "image/jpeg")));
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talvetra.ttqchat.flutter.share_provider", uris.get(0).getAuthority());
        assertTrue(new File(new File(app.getCacheDir(), "share_plus"), "b.jpg").exists());
    }

    @Test
    public void aShareFromTheFlutterScreenAnswersWithThePickedTargetWhenTheChooserReturns() {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        Activity activity = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        List<Object> replies = new ArrayList<>();
        engine.getDartExecutor().getDartMessenger().dartSend(SharePlusPlugin.CHANNEL,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("share", Map.of("text", "hello"))),
                r -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(r)));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(22643, chooser.requestCode);
        assertTrue(replies.isEmpty());

        app.sendBroadcast(new Intent(app, SharePlusPendingIntent.class)
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example", "com.example.Send")));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("com.example/com.example.Send"), replies);
    }
}
