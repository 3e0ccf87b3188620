package app.network2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import app.device.DefaultHttpRequester;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityPluginTest {
    private DartMessenger dart;
    private ConnectivityManager cm;

    private static NetworkCapabilities caps(boolean internet, int... transports) {
        NetworkCapabilities c = ShadowNetworkCapabilities.newInstance();
        if (internet) shadowOf(c).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (int t : transports) shadowOf(c).addTransportType(t);
        return c;
    }

    @Before
    public void setUp() {
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps(true, NetworkCapabilities.TRANSPORT_WIFI));
    }

    @After
    public void tearDown() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void checkAnswersTheActiveNetworkOnTheAppEngine() {
        assertEquals(Collections.singletonList("wifi"), dart.dartInvoke(ConnectivityPlugin.METHOD_CHANNEL, "check", null));
        assertNull(dart.dartInvoke(ConnectivityPlugin.METHOD_CHANNEL, "status", null));
    }

    @Test
    public void networkTypesFollowTransportsAndInternetCapability() {
        assertEquals(List.of("none"), DefaultHttpRequester.getNetworkTypes(null));
        assertEquals(List.of("none"), DefaultHttpRequester.getNetworkTypes(caps(false, NetworkCapabilities.TRANSPORT_WIFI)));
        assertEquals(List.of("wifi", "vpn", "mobile"), DefaultHttpRequester.getNetworkTypes(caps(true,
                NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_WIFI)));
        assertEquals(List.of("other"), DefaultHttpRequester.getNetworkTypes(caps(true, NetworkCapabilities.TRANSPORT_LOWPAN)));
    }

    @Test
    public void listenSendsTheStateThenChangesUntilCancelled() {
        List<Object> events = new ArrayList<>();
        dart.setDartHandler(ConnectivityPlugin.EVENT_CHANNEL, (msg, reply) ->
                events.add(msg == null ? null : StandardMethodCodec.INSTANCE.decodeEnvelope(msg)));
        dart.dartInvoke(ConnectivityPlugin.EVENT_CHANNEL, "listen", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(List.of("wifi")), events);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps(true, NetworkCapabilities.TRANSPORT_ETHERNET));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ethernet"), events.get(1));

        // a lost network is re-read 500 ms later
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps(false));
        shadowOf(Looper.getMainLooper()).idle();
        int before = events.size();
        callback.onLost(cm.getActiveNetwork());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before + 1, events.size());
        assertEquals(List.of("none"), events.get(before));

        dart.dartInvoke(ConnectivityPlugin.EVENT_CHANNEL, "cancel", null);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }
}
