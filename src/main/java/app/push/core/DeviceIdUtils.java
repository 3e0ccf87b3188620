package app.push.core;

import android.content.Context;
import android.content.SharedPreferences;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The push core's ids: message and tiny-data ids (a per-process random prefix and a counter), the process
 * session id, the install uuid kept in preferences, and the preference key of a network's heartbeat
 * interval; LOCK serialises the tiny-data file writes.
 */
public final class DeviceIdUtils {
    public static final Object LOCK = new Object();

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String ID_PREFIX = randomString(5) + "-";
    private static final AtomicLong COUNTER = new AtomicLong();
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private DeviceIdUtils() {}

    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }

    /** A new id, unique in this process: "Ab3dE-1", "Ab3dE-2", ... */
    public static String generateId() {
        return ID_PREFIX + COUNTER.incrementAndGet();
    }

    public static String nextId() {
        return generateId();
    }

    /** The id of this process's session, the same for every call. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /** The install's uuid, made on first use and kept in preferences. */
    public static synchronized String getUuid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("push_device_ids", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The preference key of the heartbeat interval for a network (the dead time sits under "HB_dead_time_"). */
    public static String intervalKey(String netKey) {
        return "HB_" + netKey;
    }
}
