package com.talvetra.ttqchat.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import app.settings.GotoPlugin;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as a user would: the Application from the manifest, then the launcher
 * with the intent the command line gives, then each activity it starts. Arguments: none (plain launch),
 * {@code key=value} extras (e.g. {@code gotoStr=/room}), or a URI (a deeplink, ACTION_VIEW).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
    public static void main(String[] args) {
        System.setProperty("appmain.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(Request.method(AppMain.class, "launch"));
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String joined = System.getProperty("appmain.args", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String arg : joined.isEmpty() ? new String[0] : joined.split("\u0001")) {
            if (arg.contains("://")) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE);
            else if (arg.contains("=")) intent.putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        intent.setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) throw new IllegalStateException("No activity in the manifest handles " + intent);
        System.out.println("Intent: " + intent + (intent.getData() != null ? " data=" + intent.getData() : "")
                + extras(intent.getExtras()) + "\n  resolved to " + resolved.activityInfo.name);
        Intent next = intent.setClassName(app, resolved.activityInfo.name);
        for (int hops = 0; next != null && hops < 5; hops++) {
            Activity activity = start(next);
            System.out.println("Started: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            next = shadowOf(app).getNextStartedActivity();
            if (next != null) System.out.println("  -> starts " + next.getComponent().getClassName() + extras(next.getExtras()));
        }
        ShadowLooper.idleMainLooper();
        DartMessenger messenger = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        System.out.println("Channels with host handlers:");
        for (String channel : messenger.hostChannels()) System.out.println("  " + channel);
        System.out.println("Sent to Dart:");
        for (DartMessenger.Sent sent : messenger.sentToDart) System.out.println("  " + sent);
        GotoPlugin plugin = GotoPlugin.Companion.getInstance();
        if (plugin != null) System.out.println("Pending gotos: " + plugin.getPendingGoto());
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String extras(Bundle extras) {
        if (extras == null || extras.isEmpty()) return "";
        StringBuilder out = new StringBuilder(" extras {");
        for (String key : new java.util.TreeSet<>(extras.keySet())) out.append(' ').append(key).append('=').append(extras.get(key));
        return out.append(" }").toString();
    }
}
