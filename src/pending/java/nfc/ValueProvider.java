/*
 * One class that serves many unrelated roles, told apart by the type code each instance carries.
 * getInstance lazily builds a singleton of type 0, and static constants of types 6 to 18 act as
 * flag sources, with getFlagValue choosing a branch by type. The same class also logs camera
 * errors and resolves DNS through an optional custom resolver. It supplies fixed host, area,
 * version and UID values and an elapsed-time clock. As an OkHttp callback, it turns a server time
 * response into the shared SyncTimeHolder and ClockHolder states.
 */
package nfc;

import agora.common.BuildInfo;
import agora.common.Log2;
import agora.common.SyncTimeHolder;
import agora.common.SyncTimeState;

import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics2.FlagRegistry;
import app.analytics2.Hook;
import app.effect.CrashDumpUtils;
import app.bridge2.Sink;
import app.webview2.WebResources;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.internal.measurement.a8;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.c8_2;
import com.google.android.gms.internal.measurement.e9_2;
import com.google.android.gms.internal.measurement.f9_2;
import com.google.android.gms.internal.measurement.g9_2;
import com.google.android.gms.internal.measurement.h9_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.i9_2;
import com.google.android.gms.internal.measurement.j9_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.s7_2;
import com.google.android.gms.internal.measurement.t7_2;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.internal.measurement.x8_2;

import time.Clock;
import clock.ClockHolder;
import clock.ClockState;
import mk.offline.Lifecycle;
import source.Source;
import unnamed.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.Response;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class ValueProvider implements Callback, Hook, Lifecycle, Clock, Dns, Sink, Source {
    /**
     * Created on the first getInstance call with type 0, which getFlagValue sends to its default
     * branch.
     */
    public static ValueProvider instance;
    /**
     * Types 6 to 17 each have their own case in getFlagValue; 18, like any other code, falls to
     * the default branch.
     */
    public static final ValueProvider FIRST_BOOLEAN_FLAG = new ValueProvider(6);
    public static final ValueProvider FIRST_INT_FLAG = new ValueProvider(7);
    public static final ValueProvider FIRST_LONG_FLAG = new ValueProvider(8);
    public static final ValueProvider SECOND_LONG_FLAG = new ValueProvider(9);
    public static final ValueProvider THIRD_LONG_FLAG = new ValueProvider(10);
    public static final ValueProvider FOURTH_LONG_FLAG = new ValueProvider(11);
    public static final ValueProvider SECOND_INT_FLAG = new ValueProvider(12);
    
    public static final ValueProvider STRING_FLAG = new ValueProvider(13);
    
    public static final ValueProvider FIFTH_LONG_FLAG = new ValueProvider(14);
    
    public static final ValueProvider SECOND_BOOLEAN_FLAG = new ValueProvider(15);
    
    public static final ValueProvider THIRD_BOOLEAN_FLAG = new ValueProvider(16);
    
    public static final ValueProvider FOURTH_BOOLEAN_FLAG = new ValueProvider(17);
    public static final ValueProvider FIFTH_BOOLEAN_FLAG = new ValueProvider(18);

    // Selects which flag getFlagValue() supplies.
    public final int type;

    public ValueProvider(int type) {
        this.type = type;
    }


    /**
     * The second null check under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ValueProvider getInstance() {
        if (instance == null) {
            synchronized (ValueProvider.class) {
                if (instance == null) {
                    instance = new ValueProvider(0);
                }
            }
        }
        return instance;
    }

    // getNfcConfig (with configLoaded/nfcConfig) stands in src/main/java/nfc/ValueProvider.java.


    public static void logCameraError(int i, String str) {
        // Error code 4005 is dropped silently; every other code is written as a debug line.
        if (i != 4005) {
            Log2.logger.debug("CameraNV21PreviewInput", StringUtils.joinParts(i, "camera fail error code === ", " info === ", str));
        }
    }

    @Override
    public String getSdkName() {
        return WebResources.mwcJsfPath;
    }

    @Override
    public String getLocalHost() {
        return "0.0.0.0";
    }

    @Override
    public void onAudioFrame(byte[] frame, int size, int channels, IjkMediaPlayer player) {
    }

    @Override
    public String getArea() {
        return "";
    }

    @Override
    public String getClientVersion() {
        return "";
    }

    @Override
    public List getInjectHttpRequestInterceptors() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public long getTime() {
        // Time since boot from SystemClock.elapsedRealtime, which keeps counting in deep sleep and
        // does not move when the wall clock is changed.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String getUID() {
        return "";
    }

    @Override
    public List lookup(String host) throws UnknownHostException {
        // The custom resolver is used only when both the handler and its DNS instance exist;
        // otherwise the system resolver handles the host.
        if (CrashDumpUtils.sHandler != null && CrashDumpUtils.sHandler.getDnsInstance() != null) {
            String usableHost = CrashDumpUtils.sHandler.getDnsInstance().getUsableHost(host);
            ArrayList<String> hosts = new ArrayList<>();
            // An empty or null usable host falls back to the name asked for, so the list always
            // holds exactly one name; a getAllByName failure propagates as UnknownHostException.
            if (!TextUtils.isEmpty(usableHost)) {
                hosts.add(usableHost);
            } else {
                hosts.add(host);
            }
            ArrayList<InetAddress> resultList = new ArrayList<>();
            for (String resolvedHost : hosts) {
                resultList.addAll(Arrays.asList(InetAddress.getAllByName(resolvedHost)));
            }
            return resultList;
        }
        return Dns.SYSTEM.lookup(host);
    }


    @Override
    public void onFailure(Call call, IOException iOException) {
        int versionCode = BuildInfo.versionCode;
        iOException.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx response throws from the callback before the body is read, so both clocks keep
        // their old values.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        long sentAtMillis = response.sentRequestAtMillis();
        long receivedAtMillis = response.receivedResponseAtMillis();
        int versionCode = BuildInfo.versionCode;
        try {
            // A body without a millisecond field returns early and changes nothing. Bad JSON lands
            // in the catch and also leaves both clock states untouched, because every write comes
            // after the last call that can throw.
            JSONObject json = new JSONObject(response.body().string());
            json.toString();
            if (!json.has("millisecond")) {
                return;
            }
            long serverMillis = json.getLong("millisecond");
            // The server time is advanced by the whole round trip. For example, sent at 1000 and
            // received at 1300 with a server value of 5000 gives 5300, and with a local clock
            // reading 5400 the offsets below become 100.
            long syncedTime = (receivedAtMillis - sentAtMillis) + serverMillis;
            SyncTimeState state = SyncTimeHolder.state;
            state.syncedTime = syncedTime;
            // Both shared states get the same synced time and an offset computed as local minus
            // synced, which is positive when the local clock is ahead.
            state.clockOffset = System.currentTimeMillis() - state.syncedTime;
            ClockState clockState = ClockHolder.state;
            clockState.baseTime = syncedTime;
            clockState.offset = System.currentTimeMillis() - clockState.baseTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Object getFlagValue() {
        // Types 6, 15, 16 and 17 and the default branch return a Boolean; types 7 and 12 return an
        // Integer, types 8 to 11 and 14 return a Long, and type 13 returns a String.
        switch (type) {
            case 6: {
                List flags = FlagRegistry.flags;
                v8_2.W.get();
                Boolean bool = (Boolean) x8_2.c.b();
                // getClass() on the value throws NullPointerException when the flag holds null, so
                // these branches never return null; the String in case 13 has no such check.
                bool.getClass();
                return bool;
            }
            case 7: {
                List flags2 = FlagRegistry.flags;
                i7_2.W.get();
                // The Long is narrowed to int, which keeps only its low 32 bits, so 4294967297
                // becomes 1; a null value fails on longValue().
                return (int) ((Long) k7_2.q0.b()).longValue();
            }
            case 8: {
                List flags3 = FlagRegistry.flags;
                i7_2.W.get();
                Long l = (Long) k7_2.J.b();
                l.getClass();
                return l;
            }
            case 9: {
                List flags4 = FlagRegistry.flags;
                i7_2.W.get();
                Long l2 = (Long) k7_2.f.b();
                l2.getClass();
                return l2;
            }
            case 10: {
                List flags5 = FlagRegistry.flags;
                i7_2.W.get();
                Long l3 = (Long) k7_2.F.b();
                l3.getClass();
                return l3;
            }
            case 11: {
                List flags6 = FlagRegistry.flags;
                i7_2.W.get();
                Long l4 = (Long) k7_2.G.b();
                l4.getClass();
                return l4;
            }
            case 12: {
                List flags7 = FlagRegistry.flags;
                i7_2.W.get();
                return (int) ((Long) k7_2.s.b()).longValue();
            }
            case 13: {
                List flags8 = FlagRegistry.flags;
                i7_2.W.get();
                return (String) k7_2.c0.b();
            }
            case 14: {
                List flags9 = FlagRegistry.flags;
                i7_2.W.get();
                Long l5 = (Long) k7_2.Z.b();
                l5.getClass();
                return l5;
            }
            case 15: {
                List flags10 = FlagRegistry.flags;
                b8_2 flagSource = (b8_2) a8.W.V.V;
                Boolean bool2 = (Boolean) c8_2.a.b();
                bool2.getClass();
                return bool2;
            }
            case 16: {
                List flags11 = FlagRegistry.flags;
                f9_2 flagSource = (f9_2) e9_2.W.V.V;
                Boolean bool3 = (Boolean) g9_2.a.b();
                bool3.getClass();
                return bool3;
            }
            case 17: {
                List flags12 = FlagRegistry.flags;
                s7_2 flagSource = (s7_2) r7_2.W.V.V;
                Boolean bool4 = (Boolean) t7_2.b.b();
                bool4.getClass();
                return bool4;
            }
            default:
                i9_2 flagSource = (i9_2) h9_2.W.V.V;
                // Unboxing through booleanValue() fails on null, and the result is rewrapped in a
                // new Boolean object.
                boolean booleanValue = ((Boolean) j9_2.a.b()).booleanValue();
                return new Boolean(booleanValue);
        }
    }
}
