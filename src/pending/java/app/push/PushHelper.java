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

/**
 * Static helpers for network state, comparisons, bind signing, Thrift and ByteBuffer conversion,
 * and notification flags.
 */
public abstract class PushHelper {
    public static int netType = -1;
    public static String wifiId;
    public static ConnectionStateListener connection;
    public static Boolean notificationSettingsEnabled;
    public static StatsReporter statsReporter;
    public static CallbackTask cacheManager;
    // comparator and the compare helpers (compareInt, compareLong, compareLists, compareMaps,
    // compareBoolean) are built in src/main/java/app/push/PushHelper.java.

    /**
     * Returns 0 for type 0, 1 for types 1 or 6, and -1 otherwise or on error. As a side effect it
     * updates wifiId through setWifiId.
     */
    public static int getNetType() {
        try {
            MessageOptions info = NetworkUtils.getActiveNetwork();
            if (info != null) {
                if (info.getType() == 0) {
                    String id = info.getSubtypeName();
                    // For example, subtype "LTE" gives "M-LTE". An empty or "UNKNOWN" subtype
                    // clears the id.
                    setWifiId(!TextUtils.isEmpty(id) && !"UNKNOWN".equalsIgnoreCase(id) ? "M-" + id : null);
                    return 0;
                }
                if (info.getType() == 1 || info.getType() == 6) {
                    // This sentinel is handled by setWifiId, which keeps an existing "W-" id and
                    // clears anything else.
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
     * Transaction code 1 with an interface token that must match the remote side. readException
     * rethrows a remote failure before the reply string is read. Both parcels are recycled even on
     * failure.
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

    /**
     * Returns the same buffer when it already wraps its whole array. Otherwise it copies the
     * remaining bytes into a new wrapped array. The buffer must be array-backed, because array()
     * throws otherwise.
     */
    public static ByteBuffer ensureArrayBacked(ByteBuffer byteBuffer) {
        if (PushHelper.isWrapped(byteBuffer)) {
            return byteBuffer;
        }
        byte[] bytes;
        if (PushHelper.isWrapped(byteBuffer)) {
            bytes = byteBuffer.array();
        } else {
            bytes = new byte[byteBuffer.remaining()];
            int position = byteBuffer.arrayOffset() + byteBuffer.position();
            int length = byteBuffer.remaining();
            System.arraycopy(byteBuffer.array(), position, bytes, 0, length);
        }
        return ByteBuffer.wrap(bytes);
    }

    /**
     * Builds a bit set: the mapped status, plus 4 when charging, 8 when locked, 16 when
     * notifications are enabled, and then 32 for a channel with nonzero importance or 64 for
     * importance 0. For example, charging, locked and enabled with an open channel adds 4+8+16+32
     * = 60.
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
            // A null receiver returns the sticky battery intent without registering anything. If
            // that fails, the device counts as not charging.
            batteryStatus = context.registerReceiver(null, ifilter);
        } catch (Exception e) {

        }
        boolean isCharging = false;
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra("status", -1);
            // Status 2 is charging and 5 is full, and both set the charging bit.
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
        // Notification channels exist only from API 26. A missing channel leaves both the 32 and
        // 64 bits clear.
        if (Build.VERSION.SDK_INT >= 26 && context != null && !TextUtils.isEmpty(packageName)) {
            NotificationHelper notificationhelper = NotificationHelper.forPackage(context, packageName);
            NotificationChannel channel = notificationhelper.getChannel(notificationhelper.resolveChannelId(channelId));
            if (channel != null) {
                i = channel.getImportance() != 0 ? 32 : 64;
            }
        }
        flag += i;
        return (short) flag;
    }

    /**
     * Unset string fields start as "" so they serialize as empty. cachedSize -1 forces the size to
     * be computed when the request is serialized.
     */
    public static void sendBindRequest(PushClient client, String challenge, Connection2 connection) throws PushException {
        BindRequest bindReq;
        bindReq = new BindRequest();
        bindReq.token = "";
        bindReq.kick = "";
        bindReq.mechanism = "";
        bindReq.clientAttrs = "";
        bindReq.cloudAttrs = "";
        bindReq.signature = "";
        bindReq.cachedSize = -1;

        if (!TextUtils.isEmpty(client.sessionToken)) {
            String token = client.sessionToken;
            bindReq.hasToken = true;
            bindReq.token = token;
        }
        if (!TextUtils.isEmpty(client.appId)) {
            String appId = client.appId;
            bindReq.hasClientAttrs = true;
            bindReq.clientAttrs = appId;
        }
        if (!TextUtils.isEmpty(client.deviceId)) {
            String deviceId = client.deviceId;
            bindReq.hasCloudAttrs = true;
            bindReq.cloudAttrs = deviceId;
        }
        // kick is "1" when the client is already connected.
        String kick = client.connected ? "1" : "0";
        bindReq.hasKick = true;
        bindReq.kick = kick;
        if (!TextUtils.isEmpty(client.appToken)) {
            String mechanism = client.appToken;
            bindReq.hasMechanism = true;
            bindReq.mechanism = mechanism;
        } else {
            bindReq.hasMechanism = true;
            bindReq.mechanism = "XIAOMI-SASL";
        }
        BasePacket packet = new BasePacket();

        packet.setFrom(client.userId);
        packet.setChannelId(Integer.parseInt(client.channelId));
        packet.packageName = client.packageName;
        packet.setCommand("BIND", null);
        packet.setPacketId(packet.getPacketId());
        Logger2.debug("[Slim]: bind id=" + packet.getPacketId());
        // These pairs are both sent and signed. They are sorted by key below, so the signature
        // does not depend on HashMap order. A null value, such as a missing token, formats as
        // "null".
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("challenge", challenge);
        hashMap.put("token", client.sessionToken);
        hashMap.put("chid", client.channelId);
        hashMap.put("from", client.userId);
        hashMap.put("id", packet.getPacketId());
        hashMap.put("to", "xiaomi.com");
        String str1 = client.connected ? "1" : "0";
        hashMap.put("kick", str1);
        if (!TextUtils.isEmpty(client.appId)) {
            hashMap.put("client_attrs", client.appId);
        } else {
            hashMap.put("client_attrs", "");
        }
        if (!TextUtils.isEmpty(client.deviceId)) {
            hashMap.put("cloud_attrs", client.deviceId);
        } else {
            hashMap.put("cloud_attrs", "");
        }
        String resource = null;
        String strRet = null;
        if (client.appToken.equals("XIAOMI-PASS") || client.appToken.equals("XMPUSH-PASS")) {
            resource = client.appToken;
            String securityKey = client.security;
            strRet = null;
            if (TextUtils.isEmpty(securityKey)) {
                // The signing mechanisms require a security key and abort the bind without one.
                throw new InvalidParameterException("security is not nullable");
            }
            // signature base: upper-cased mechanism, sorted key=value pairs and the security key, joined by '&'
            ArrayList<String> strList = new ArrayList<>();
            if (resource != null) {
                strList.add(resource.toUpperCase());
            }
            if (!hashMap.isEmpty()) {
                for (Map.Entry<String, String> entry : (new TreeMap<String, String>(hashMap)).entrySet()) {
                    strList.add(String.format("%s=%s", new Object[]{entry.getKey(), entry.getValue()}));
                }
            }
            // For example, mechanism M, pairs a=1 and b=2, and key K give "M&a=1&b=2&K".
            strList.add(securityKey);
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String str : strList) {
                if (!first) {
                    sb.append('&');
                }
                sb.append(str);
                first = false;
            }
            String sRet = sb.toString();
            try {
                // SHA-1 over the UTF-8 bytes, then encoded by BaseNode.encode. Any failure becomes
                // IllegalStateException and no packet is sent.
                MessageDigest d = MessageDigest.getInstance("SHA1");
                byte[] bytes = sRet.getBytes("UTF-8");
                byte[] digest = d.digest(bytes);
                String str = String.valueOf(BaseNode.encode(digest));
                strRet = str;
            } catch (NoSuchAlgorithmException ex) {
                Logger2.error("CloudCoder.hash4SHA1 ", ex);
                throw new IllegalStateException("failed to SHA1");
            } catch (UnsupportedEncodingException ex) {
                Logger2.error("CloudCoder.hash4SHA1 ", ex);
                throw new IllegalStateException("failed to SHA1");
            } catch (Exception ex) {
                Logger2.error("CloudCoder.hash4SHA1 ", ex);
                throw new IllegalStateException("failed to SHA1");
            }
        } else if (client.appToken.equals("XIAOMI-SASL")) {
            strRet = null;
        }
        // Other mechanisms send a null signature, but hasSignature is still set.
        bindReq.hasSignature = true;
        bindReq.signature = strRet;
        packet.setPayload(bindReq.toByteArray(), null);
        connection.send(packet);
    }

    public static void readThriftMessage(PushStruct struct, byte[] buf) throws ProtocolException2 {
        // A null buffer is rejected. An empty one is read with no length limit set.
        if (buf == null) {
            throw new ProtocolException2("the message byte is empty.");
        }
        int len = buf.length;
        MemoryTransport transport = new MemoryTransport();
        ProtocolReader protocol = new BufferProtocol(transport);
        if (len != 0) {
            // The read limit is the buffer length, so a declared length inside the data cannot
            // exceed the input.
            protocol.lengthLimit = len;
            protocol.limitSet = true;
        }

        transport.buffer = buf;
        transport.position = 0;
        transport.limit = len;
        struct.read(protocol);
    }

    public static boolean isNotificationEnabled() {
        // The result is cached for the life of the process after the first call. Below API 30 it
        // is always false. From API 30 it is true only when the remote call returns a non-empty
        // bundle, and an exception counts as false.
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

    public static boolean isWrapped(ByteBuffer byteBuffer) {
        // True only when the buffer views its whole backing array from offset 0 with nothing
        // consumed.
        return byteBuffer.hasArray() && byteBuffer.position() == 0 && byteBuffer.arrayOffset() == 0 && byteBuffer.remaining() == byteBuffer.capacity();
    }

    /**
     * Returns null for a null struct or when serialization throws ProtocolException2.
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
     * Synchronized so concurrent network checks do not interleave. The sentinel keeps a "W-" id
     * and clears anything else. Any other value, null included, replaces the stored id.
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
     * Reports busy when storage is not mounted or the state lookup throws.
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
