/*
 * Builds a JSON object of device and app values for a given raltalix string, and keeps one
 * process-wide raltalix value that is saved in shared preferences and handed to waiting callers.
 * buildDeviceInfo fills each key through a guarded step that writes an empty string on failure,
 * then retries three sources whose value came back empty. storeRaltalix and handleRaltalixError
 * both run under lock and share the static raltalix, the fetching flag and the pendingCallbacks
 * queue. They end a fetch by notifying waiting holders, or by reusing the saved value, or by
 * handing the next queued holder to the single-thread executor. reportEvent turns the current
 * raltalix into a stats record that dispatchEvent routes by event type.
 */
package app.raltalix;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import androidx.media3.extractor.text.a_2;

import com.google.android.gms.internal.measurement.d4;
import com.google.android.gms.internal.measurement.k5_2;
import com.sigmob.sdk.base.q_2;
import com.sigmob.sdk.newInterstitial.j_2;

import app.ui.UiUtils;
import app.session.StringDecoder;
import app.media2.MediaUtils;
import app.dns.StringTable;
import app.report2.DeviceTraceReporter;
import app.push.MonitorConfig;
import app.effect.CrashDumpUtils;
import stats.StatsRecord;
import stats.EventType;
import stats.EventObserver;
import ids.AdIdProvider;
import ids.DeviceIdProvider;
import anr.AnrTraceHandler;
import device.DeviceProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RaltalixCollector {
    /**
     * Preferences file and entry under which storeRaltalix writes the value and
     * handleRaltalixError reads it back, so both methods must keep using the same pair.
     */
    public static final String prefsName = StringDecoder.decode(new byte[]{});
    public static final String prefsKey = StringDecoder.decode(new byte[]{});

    /**
     * Volatile so reportEvent can read it without taking lock; every write in this class happens
     * inside lock.
     */
    public static volatile String raltalix;
    /**
     * This class only ever sets it to an empty string, when initDeviceAdapter throws, so an empty
     * value makes the next build try that call again.
     */
    public static String cachedInfo = null;
    /**
     * Guards writes to raltalix, every access to pendingCallbacks and the clearing of fetching.
     */
    public static final Object lock = new Object();
    public static volatile boolean fetching = false;
    /**
     * Holders waiting for a result; ArrayList is not synchronized, so it must only be touched
     * while lock is held.
     */
    public static final ArrayList<Holder> pendingCallbacks = new ArrayList<>();
    /**
     * One worker thread, so queued holders are processed one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * JSON objects, arrays and strings are stored as they are, any other value as its toString
     * text, and null as an empty string. Any throwable from the provider or the put writes an
     * empty string instead, so no exception reaches the caller.
     */
    public static void putInfo(JSONObject jsonObject, String key, InfoProvider valueMaker) {
        try {
            Object v = valueMaker.getInfo();
            if (v instanceof JSONObject || v instanceof JSONArray) {
                jsonObject.put(key, v);
            } else if (v instanceof String) {
                jsonObject.put(key, v);
            } else {
                jsonObject.put(key, v != null ? v.toString() : "");
            }
        } catch (Throwable ex) {
            try {
                jsonObject.put(key, "");
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Each entry falls back to an empty string when its source throws or returns null. The
     * raltalix argument reaches only the j_2 provider. JSONException can escape only from the
     * three getString checks near the end.
     */
    public static JSONObject buildDeviceInfo(String raltalix) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // k5_2.a and k5_2.b receive the WifiManager and its connection info only when the
        // permission check passes; without it they stay null and every later build checks again.
        if (k5_2.a == null) {
            if (ContextCompat.checkSelfPermission(EnhanceUtils.appContext, StringDecoder.decode(new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
                WifiManager wifiManager = (WifiManager) EnhanceUtils.appContext.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}));
                k5_2.a = wifiManager;
                k5_2.b = wifiManager.getConnectionInfo();
            }
        }
        if (TextUtils.isEmpty(cachedInfo)) {
            try {
                UiUtils.initDeviceAdapter(new MonitorConfig(24));
            } catch (Throwable ex) {
                cachedInfo = "";
            }
        }
        // Each guarded block below works like putInfo for a string source: null becomes an empty
        // string and a thrown error stores an empty string.
        try {
            String v = d4.f();
            jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        try {
            String v = AdIdProvider.get();
            jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        try {
            String v = DeviceProperties.query();
            jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        try {
            String v = DeviceIdProvider.get();
            jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        try {
            String v = MediaUtils.bootTimeMillis();
            jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new DeviceInfoProvider(1));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new DeviceInfoProvider(2));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new DeviceInfoProvider(3));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new a_2(24));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new a_2(25));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new a_2(26));
        try {
            // A null sHandler throws NullPointerException here, which the catch turns into an
            // empty value; an empty name is stored as empty too.
            String v = CrashDumpUtils.sHandler.getAppName();
            jsonObject.put(StringDecoder.decode(new byte[]{}), !TextUtils.isEmpty(v) ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        try {
            String v = EnhanceUtils.appContext.getPackageName();
            jsonObject.put(StringDecoder.decode(new byte[]{}), !TextUtils.isEmpty(v) ? v : "");
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new a_2(27));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new j_2(raltalix, 1));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new a_2(28));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new a_2(29));
        putInfo(jsonObject, StringDecoder.decode(new byte[]{}), new DeviceInfoProvider(0));
        try {
            // The constant is put without a null check; org.json removes a key when its value is
            // null, so a null result leaves this key absent.
            jsonObject.put(StringDecoder.decode(new byte[]{}), EnhanceUtils.getStringConstant());
        } catch (Throwable ex) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}), "");
            } catch (org.json.JSONException ex2) {
            }
        }
        // Retry sources whose first attempt left an empty value
        if (TextUtils.isEmpty(jsonObject.getString(StringDecoder.decode(new byte[]{})))) {
            // getString throws JSONException for a key that is absent, and that exception leaves
            // buildDeviceInfo uncaught.
            try {
                String v = DeviceIdProvider.get();
                jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
            } catch (Throwable ex) {
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}), "");
                } catch (org.json.JSONException ex2) {
                }
            }
        }

        // A second empty result from AdIdProvider simply stores an empty string again.
        if (TextUtils.isEmpty(jsonObject.getString(StringDecoder.decode(new byte[]{})))) {
            try {
                String v = AdIdProvider.get();
                jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
            } catch (Throwable ex) {
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}), "");
                } catch (org.json.JSONException ex2) {
                }
            }
        }

        // Same single retry for the boot-time value; there is no further attempt after this one.
        if (TextUtils.isEmpty(jsonObject.getString(StringDecoder.decode(new byte[]{})))) {
            try {
                String v = MediaUtils.bootTimeMillis();
                jsonObject.put(StringDecoder.decode(new byte[]{}), v != null ? v : "");
            } catch (Throwable ex) {
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}), "");
                } catch (org.json.JSONException ex2) {
                }
            }
        }
        return jsonObject;
    }

    /**
     * Does nothing when the crash handler, its observer or the record's type is null. Ordinal 0
     * goes only to reportEvent, 1 and 2 go to reportEvent then reportTrace, and 3 goes only to
     * reportTrace; any other ordinal is dropped. Any throwable is logged as a warning, not
     * rethrown.
     */
    public static void dispatchEvent(StatsRecord record) {
        try {
            AnrTraceHandler handler = CrashDumpUtils.sHandler;
            if (handler != null) {
                EventObserver observer = handler.getObserver();
                if (observer != null) {
                    // The cast assumes the observer is a DeviceTraceReporter; any other observer
                    // throws ClassCastException, which the outer catch logs.
                    DeviceTraceReporter deviceTraceReporter = (DeviceTraceReporter) observer;
                    EventType type = record.sourceType;
                    if (type != null) {
                        // Route by the event type's position in its enum
                        int ordinal = type.ordinal();
                        // Because routing uses ordinal, reordering the EventType constants changes
                        // which reporter methods receive a record.
                        if (ordinal == 0) {
                            deviceTraceReporter.reportEvent(record);
                            return;
                        }
                        if (ordinal == 1 || ordinal == 2) {
                            deviceTraceReporter.reportEvent(record);
                            deviceTraceReporter.reportTrace(record);
                            return;
                        }
                        if (ordinal == 3) {
                            deviceTraceReporter.reportTrace(record);
                            return;
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Log.w(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), ex);
        }
    }

    /**
     * Fills a record with a fresh random UUID label, the current time, zero duration, the given
     * region and the current raltalix as extra. raltalix is read without lock, so it can be null
     * before any value has been stored.
     */
    public static void reportEvent(String region) {
        String label = UUID.randomUUID().toString();
        StatsRecord record = new StatsRecord();
        record.label = label;
        record.sourceType = EventType.Y;
        record.timestamp = System.currentTimeMillis();
        record.sessionId = EnhanceUtils.getStringConstant();
        record.host = StringTable.getLabel();
        record.region = region;
        record.extra = raltalix;
        record.duration = 0L;
        dispatchEvent(new StatsRecord(record));
    }

    /**
     * If a non-empty value was saved earlier, it is reused through storeRaltalix, which notifies
     * this holder and all pending ones just as a success would. Otherwise the holder gets the
     * error, and then either the first pending holder is submitted to the executor or, with none
     * left, fetching is cleared.
     */
    public static void handleRaltalixError(Holder holder, Throwable ex) {
        synchronized (lock) {
            String raltalix = null;
            try {
                SharedPreferences sharedPreferences = EnhanceUtils.appContext.getSharedPreferences(prefsName, 0);
                // If reading the preferences throws, raltalix stays null and the error path below
                // runs.
                raltalix = sharedPreferences.getString(prefsKey, null);
            } catch (Exception ex1) {
                int level = LogConfig.level;
            }
            if (!TextUtils.isEmpty(raltalix)) {
                RaltalixCollector.raltalix = raltalix;
                // storeRaltalix takes the same lock again; Java monitors are reentrant, so this
                // nested call does not deadlock.
                storeRaltalix(holder, RaltalixCollector.raltalix);
            } else {
                try {
                    // The callback runs while lock is held; an Exception from it is logged, so the
                    // queue still moves on.
                    holder.handle.onRALTALIXGetError(ex);
                } catch (Exception ex1) {
                    Log.e(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + ex);
                }
                if (!pendingCallbacks.isEmpty()) {
                    // Only one holder is taken per failure, oldest first, and fetching stays
                    // unchanged. For example, with three holders pending, one failure leaves two.
                    Holder pop = pendingCallbacks.remove(0);
                    q_2 task = new q_2(pop, 17);
                    executor.submit(task);
                } else {
                    fetching = false;
                }
            }
        }
    }

    /**
     * Sets the shared value, saves it, clears fetching, then calls onRALTALIXGetComplete on holder
     * and then on each pending holder in queue order. A callback that throws ends the loop, and
     * later holders stay in pendingCallbacks because clear sits in the same try.
     */
    public static void storeRaltalix(Holder holder, String raltalix) {
        synchronized (lock) {
            RaltalixCollector.raltalix = raltalix;
            try {
                SharedPreferences sharedPreferences = EnhanceUtils.appContext.getSharedPreferences(prefsName, 0);
                // commit writes synchronously while lock is held; if saving fails, the in-memory
                // value is still kept and callers are still notified.
                sharedPreferences.edit().putString(prefsKey, RaltalixCollector.raltalix).commit();
            } catch (Exception ex1) {
                int level = LogConfig.level;
            }
            // fetching is cleared before any callback runs.
            fetching = false;
            try {
                holder.handle.onRALTALIXGetComplete(RaltalixCollector.raltalix);
                Iterator<Holder> iter = pendingCallbacks.iterator();
                while (iter.hasNext()) {
                    iter.next().handle.onRALTALIXGetComplete(RaltalixCollector.raltalix);
                }
                pendingCallbacks.clear();
            } catch (Exception ex) {
                Log.e(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + ex);
            }
        }
    }
}
