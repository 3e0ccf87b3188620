/*
 * Gathers device and network state for push reporting and converts push structs to and from bytes.
 * getNetType classifies the active network and updates the shared wifiId through setWifiId.
 * getNotificationFlags packs charging, lock-screen and notification state into a short bit sum.
 * readThriftMessage and serializeThriftObject wrap an in-memory transport around a struct's read
 * and write. isNotificationEnabled caches its answer in notificationSettingsEnabled, so only the
 * first call does the lookup.
 */
package app.push;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.logging.Logger2;
import app.push.core.CallbackTask;
import app.push.core.NotificationHelper;
import app.push.core.NotificationSettings;
import app.push.core.DeviceIdUtils;
import app.push.core.PushClient;
import app.push.core.StatsReporter;
import app.util.FlagMapper;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class PushHelper {
    public static int netType = -1;
    /**
     * Last identifier stored by setWifiId: an M- prefixed subtype name, a value starting with W-
     * that was kept, or null.
     */
    public static String wifiId;
    public static ConnectionStateListener connection;
    public static Boolean notificationSettingsEnabled;
    public static StatsReporter statsReporter;
    public static CallbackTask cacheManager;
    // comparator and the compare helpers (compareInt, compareLong, compareLists, compareMaps,
    // compareBoolean) and sendBindRequest are built in src/main/java/app/push/PushHelper.java.

    public static int getNetType() {
        // Returns 0 for type 0, 1 for types 1 and 6, and -1 for anything else, no network or an
        // exception. Every path also updates wifiId. For example, subtype "LTE" stores "M-LTE",
        // while subtype "unknown" or an empty one stores null.
        try {
            MessageOptions info = NetworkUtils.getActiveNetwork();
            if (info != null) {
                if (info.getType() == 0) {
                    String id = info.getSubtypeName();
                    setWifiId(!TextUtils.isEmpty(id) && !"UNKNOWN".equalsIgnoreCase(id) ? "M-" + id : null);
                    return 0;
                }
                if (info.getType() == 1 || info.getType() == 6) {
                    setWifiId("WIFI-ID-UNKNOWN");
                    return 1;
                }
            }
            setWifiId(null);
        } catch (Exception e) {
            Logger2.warn("DisconnectStatsHelper getNetType occurred error: " + e.getMessage());
            setWifiId(null);
        }
        return -1;
    }

    /**
     * Makes a raw Binder call with transaction code 1, writing the interface token, then the
     * package name, signature and a fixed id-type string, and reads back one string. readException
     * rethrows an exception reported by the remote side. Both parcels are recycled in the finally
     * block even when the call throws.
     */
    public static String getOpenId(IBinder binder, String packageName, String signature) throws RemoteException {
        String str = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signature);
            data.writeString("OUID");
            binder.transact(1, data, reply, 0);
            reply.readException();
            str = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return str;
    }

    public static ByteBuffer ensureArrayBacked(ByteBuffer byteBuffer) {
        if (PushHelper.isWrapped(byteBuffer)) {
            return byteBuffer;
        }
        byte[] bytes;
        if (PushHelper.isWrapped(byteBuffer)) {
            bytes = byteBuffer.array();
        } else {
            // Copies only the remaining bytes, starting at arrayOffset plus position. For example,
            // position 3 and limit 10 over an array at offset 0 copies 7 bytes from index 3. The
            // source buffer's position does not move.
            bytes = new byte[byteBuffer.remaining()];
            int position = byteBuffer.arrayOffset() + byteBuffer.position();
            int length = byteBuffer.remaining();
            System.arraycopy(byteBuffer.array(), position, bytes, 0, length);
        }
        return ByteBuffer.wrap(bytes);
    }

    /**
     * Sums flag values: the status mapped by FlagMapper.toFlag, plus 4 if charging, 8 if the
     * keyguard restricts input, 16 if NotificationHelper reports enabled, and, on API 26 and
     * later, 32 or 64 by channel importance. For example, charging and locked with nothing else
     * adds 12 to the mapped status.
     */
    public static short getNotificationFlags(Context context, PushContainer notification) {
        String channelId = null;
        MessageMeta messageObject = notification.metaInfo;
        if (messageObject != null && messageObject.extras != null) {
            channelId = (String) messageObject.extras.get("channel_id");
        }
        String packageName = notification.packageName;
        int i = 0;
        int flag = AppContext2.getNotificationStatus(context, packageName, false);
        IntentFilter ifilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Intent batteryStatus = null;
        try {
            // Registering a null receiver for the sticky battery broadcast returns its last Intent
            // without subscribing. A failure leaves batteryStatus null, which counts as not
            // charging.
            batteryStatus = context.registerReceiver(null, ifilter);
        } catch (Exception e) {

        }
        boolean isCharging = false;
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra("status", -1);
            // Status values 2 and 5 are the platform's charging and full states.
            if (status == 2 || status == 5) {
                isCharging = true;
            }
        }
        flag = FlagMapper.toFlag(flag) + (isCharging ? 4 : 0);
        boolean inLockMode = false;
        try {
            KeyguardManager keyguardmanager = (KeyguardManager) context.getSystemService("keyguard");
            inLockMode = keyguardmanager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
        flag += (inLockMode ? 8 : 0);
        NotificationHelper.init(context);
        flag += (NotificationHelper.isEnabled() ? 16 : 0);
        if (Build.VERSION.SDK_INT >= 26 && context != null && !TextUtils.isEmpty(packageName)) {
            NotificationHelper notificationhelper = NotificationHelper.forPackage(context, packageName);
            NotificationChannel channel = notificationhelper.getChannel(notificationhelper.resolveChannelId(channelId));
            if (channel != null) {
                // Importance 0 is the platform's value for a blocked channel and maps to 64; any
                // other importance maps to 32. A missing channel adds nothing.
                i = channel.getImportance() != 0 ? 32 : 64;
            }
        }
        flag += i;
        return (short) flag;
    }

    /**
     * Null input throws. An empty array is read with no length limit set, while a non-empty array
     * caps reads at its own length.
     */
    public static void readThriftMessage(PushStruct struct, byte[] buf) throws ProtocolException2 {
        if (buf == null) {
            throw new ProtocolException2("the message byte is empty.");
        }
        int len = buf.length;
        MemoryTransport transport = new MemoryTransport();
        ProtocolReader protocol = new BufferProtocol(transport);
        if (len != 0) {
            protocol.lengthLimit = len;
            protocol.limitSet = true;
        }

        // The transport reads buf in place from position 0 to its length, without copying it.
        transport.buffer = buf;
        transport.position = 0;
        transport.limit = len;
        struct.read(protocol);
    }

    /**
     * Computes the answer once and caches it. Below API 30 the answer is false. On API 30 and
     * later it is true only when the getNotificationSettings call to a fixed package returns a
     * non-empty bundle; an exception or an empty result gives false. Later calls return the cached
     * value without checking again.
     */
    public static boolean isNotificationEnabled() {
        if (PushHelper.notificationSettingsEnabled == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                int[] enabledFlags = NotificationSettings.flags;
                Context context = AppContext2.appContext;
                BaseBundle result = null;
                try {
                    result = DeviceIdUtils.callMethod(context, "getNotificationSettings", "com.xiaomi.xmsf", null, null);
                } catch (Exception e) {
                    // ignored
                }
                if (result != null && !result.isEmpty()) {
                    PushHelper.notificationSettingsEnabled = new Boolean(true);
                } else {
                    PushHelper.notificationSettingsEnabled = new Boolean(false);
                }
            } else {
                PushHelper.notificationSettingsEnabled = new Boolean(false);
            }
        }
        return PushHelper.notificationSettingsEnabled;
    }

    /**
     * True only when the buffer spans its whole backing array: it is array-backed, offset and
     * position are 0, and limit equals capacity. For example, ByteBuffer.wrap(new byte[8]) passes,
     * but the same buffer after one get() fails because its position is 1.
     */
    public static boolean isWrapped(ByteBuffer byteBuffer) {
        return byteBuffer.hasArray() && byteBuffer.position() == 0 && byteBuffer.arrayOffset() == 0 && byteBuffer.remaining() == byteBuffer.capacity();
    }

    /**
     * Null input and a ProtocolException2 from write both return null; the exception is logged
     * first.
     */
    public static byte[] serializeThriftObject(PushStruct struct) {
        if (struct == null) {
            return null;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            StreamTransport baseTransport = new StreamTransport();
            baseTransport.output = byteArrayOutputStream;
            ProtocolReader protocol = new ProtocolReader(baseTransport);
            byteArrayOutputStream.reset();
            struct.write(protocol);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            return bytes;
        } catch (ProtocolException2 e) {
            Logger2.error("convertThriftObjectToBytes catch TException.", e);
            return null;
        }
    }

    /**
     * The unknown-Wi-Fi marker itself is never stored. It keeps a current value that starts with
     * W- and otherwise clears wifiId to null. Any other id, including null, replaces the value.
     * Synchronized so concurrent updates apply one at a time.
     */
    public static synchronized void setWifiId(String id) {
        if ("WIFI-ID-UNKNOWN".equals(id)) {
            if (PushHelper.wifiId == null || !PushHelper.wifiId.startsWith("W-")) {
                PushHelper.wifiId = null;
            }
        } else {
            PushHelper.wifiId = id;
        }
    }

    /**
     * Reports busy when the external storage state is anything other than mounted, or when reading
     * the state throws.
     */
    public static boolean isSdCardBusy() {
        boolean isMounted;
        try {
            String state = Environment.getExternalStorageState();
            isMounted = state.equals("mounted");
        } catch (Exception e) {
            Log.e("XMPush-", "check SDCard is busy: " + e);
            return true;
        }
        return !isMounted;
    }
}
