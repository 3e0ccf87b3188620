/*
 * Gathers device, network and app facts on demand: each instance is built with a holder and an
 * integer kind, and its single get() switches on that kind to return one value, such as a
 * persisted first-seen timestamp or UUID, a MAC or IP address, telephony identifiers, audio
 * volumes, network type codes, install times or user-profile details. Kinds 0 to 7 are handled
 * inline in the switch, kinds 8 to 15 delegate to private helpers, and every other kind falls to
 * the user-profile branch. Shared caches live as static fields on NetworkUtils, DeviceIdUtils and
 * DefaultHttpRequester and are guarded by class or lock monitors, so concurrent instances see one
 * value. Results come back as boxed numbers, strings or JSONObjects depending on kind, so callers
 * must know which kind they asked for.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.HexUtil;
import app.device.ContextHolder;
import app.device.DefaultHttpRequester;
import app.device.DeviceIdUtils;
import app.device.MediaIdTask;
import app.executor3.FepUtils;

/**
 * One instance answers for exactly one kind; the same holder can back many instances with
 * different kinds.
 */
public final class DeviceValueProvider implements MessageOptions /* 设备信息获取 */
{
    /**
     * Supplies the Context used by most branches and the config whose appKey feeds the media ID
     * task in kind 6.
     */
    public final BrowserActivityHolder holder;
    /**
     * Fixed at construction and read only by the switch in get(), so an instance always returns
     * the same sort of value.
     */
    public final int /* kind */ kind;

    public DeviceValueProvider(BrowserActivityHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object get() throws Settings.SettingNotFoundException {
        switch (this.kind) {
            case 0: {
                // 获取首次记录的时间戳，不存在时生成并保存
                String NULL = NetworkUtils.uuidKey;
                Long timestamp;
                // The class monitor makes the read-stored, read-backup, generate-and-write
                // sequence atomic, so two threads cannot each create a different timestamp;
                // getUuid locks the same monitor.
                synchronized (NetworkUtils.class) {
                    if (TextUtils.isEmpty(NetworkUtils.cachedTimestamp)) {
                        String key = NetworkUtils.timestampKey;
                        // Lookup order is in-memory cache, then stored copy, then backup copy;
                        // only when all three are empty is a new value made.
                        NetworkUtils.cachedTimestamp = NetworkUtils.readStored(key);
                        if (TextUtils.isEmpty(NetworkUtils.cachedTimestamp)) {
                            NetworkUtils.cachedTimestamp = NetworkUtils.readBackup(key);
                            if (TextUtils.isEmpty(NetworkUtils.cachedTimestamp)) {
                                // The new value is the current epoch milliseconds, written to both
                                // stores so either one alone can restore it on a later run.
                                NetworkUtils.writeStored(key, NetworkUtils.cachedTimestamp = Long.toString(System.currentTimeMillis()));
                                NetworkUtils.writeBackup(key, NetworkUtils.cachedTimestamp);
                            }
                        }
                    }
                    // Any stored text that is empty or not a valid long, for example "abc", turns
                    // into -1 rather than an exception, so callers get a Long in every case.
                    if (TextUtils.isEmpty(NetworkUtils.cachedTimestamp)) {
                        timestamp = -1L;
                    } else {
                        try {
                            timestamp = Long.parseLong(NetworkUtils.cachedTimestamp);
                        } catch (NumberFormatException e) {
                            timestamp = -1L;
                        }
                    }
                }
                return timestamp;
            }
            case 1: {
                // 获取设备 MAC 地址
                String failedMac = DeviceIdUtils.errorMac;
                // result starts as the empty-MAC marker and ends up as the returned value;
                // failedMac marks a path that threw, so the two can be told apart when the final
                // choice is made.
                String result = DeviceIdUtils.emptyMac;
                String interfaceMac;
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    // Walks every interface but keeps a formatted address only for the one whose
                    // name matches the decoded name; if none matches, the loop ends with
                    // interfaceMac set to the empty marker.
                    while (true) {
                        if (!networkInterfaces.hasMoreElements()) {
                            interfaceMac = result;
                            break;
                        }
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        // Interfaces without a hardware address, such as loopback, are skipped so
                        // they can neither match nor produce an empty string.
                        if (hardwareAddress == null || hardwareAddress.length == 0) {
                            continue;
                        }
                        StringBuilder builder = new StringBuilder();
                        for (byte value : hardwareAddress) {
                            // Each byte is formatted with a decoded pattern and the trailing
                            // character is removed afterwards, so the pattern is expected to
                            // append one separator after each byte.
                            builder.append(String.format(HexUtil.nativeDecode(new byte[]{}), value));
                        }
                        // 去掉末尾的分隔符
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        if (networkInterface.getName().equals(HexUtil.nativeDecode(new byte[]{}))) {
                            interfaceMac = builder.toString();
                            break;
                        }
                    }
                    // Two decoded values are treated as no address at all and replaced by the
                    // empty marker, so they take the same fallback path as a missing interface.
                    if (interfaceMac.equals(HexUtil.nativeDecode(new byte[]{}))
                            || interfaceMac.equals(HexUtil.nativeDecode(new byte[]{}))) {
                        interfaceMac = result;
                    }
                } catch (Exception e) {
                    interfaceMac = failedMac;
                }

                // 查找第一个符合条件的非回环地址
                InetAddress address = null;
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    search:
                    while (networkInterfaces.hasMoreElements()) {
                        Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            address = inetAddresses.nextElement();
                            if (address.isLoopbackAddress() || address.getHostAddress()
                                    .indexOf(HexUtil.nativeDecode(new byte[]{})) != -1) {
                                address = null;
                                continue;
                            }
                            break search;
                        }
                    }
                } catch (Exception e) {
                    // 出错时使用当前找到的地址继续
                }

                // 通过该地址所在的网卡获取 MAC 地址
                String addressMac;
                try {
                    // Any exception here, including one from the address lookup or a missing
                    // hardware address, makes addressMac the failure marker instead of stopping
                    // the method.
                    byte[] hardwareAddress = NetworkInterface.getByInetAddress(address).getHardwareAddress();
                    StringBuffer buffer = new StringBuffer();
                    int separators = 0;
                    // Builds lower-case two-digit hex joined by colons, zero-padding single
                    // digits; bytes {0x0A, 0xFF} give "0a:ff", upper-cased to "0A:FF".
                    for (int index = 0; index < hardwareAddress.length; index++) {
                        if (index != 0) {
                            buffer.append(':');
                            separators++;
                        }
                        String hex = Integer.toHexString(hardwareAddress[index] & 0xff);
                        if (hex.length() == 1) {
                            hex = "0" + hex;
                        }
                        buffer.append(hex);
                    }
                    // separators stays 0 when the address has fewer than two bytes, and such a
                    // result is reported as the empty marker rather than a bare hex pair.
                    if (separators != 0) {
                        addressMac = buffer.toString().toUpperCase(Locale.ROOT);
                    } else {
                        addressMac = result;
                    }
                } catch (Exception e) {
                    addressMac = failedMac;
                }

                // When both lookups came back empty, DeviceIdUtils.getFallbackMac() is tried and
                // used only if it returns something other than the empty marker; otherwise the
                // empty marker is returned.
                if (interfaceMac.equals(result) && addressMac.equals(result)) {
                    String fallbackMac = DeviceIdUtils.getFallbackMac();
                    if (!fallbackMac.equals(result)) {
                        result = fallbackMac;
                    }
                } else {
                    // When both lookups threw, the fallback is tried; if it too returns the
                    // failure marker the method returns the empty marker, otherwise the fallback
                    // falls through to the final assignment and is returned.
                    if (interfaceMac.equals(failedMac) && addressMac.equals(failedMac)) {
                        addressMac = DeviceIdUtils.getFallbackMac();
                        if (addressMac.equals(failedMac)) {
                            return result;
                        }
                    } else if ((DeviceIdUtils.isInvalidMac(interfaceMac) || DeviceIdUtils.isInvalidMac(addressMac)
                            || interfaceMac.equals(addressMac))
                            && !DeviceIdUtils.isInvalidMac(interfaceMac) && DeviceIdUtils.isInvalidMac(addressMac)) {
                        return interfaceMac;
                    }
                    result = addressMac;
                }
                return result;
            }
            case 2: {
                // 获取 SubscriberId
                String NULL = DeviceIdUtils.secureSettingName;
                String permission = HexUtil.nativeDecode(new byte[]{});
                Context context = this.holder.context;
                // Both the permission check and the SDK_INT below 29 gate must pass; otherwise, or
                // if the lookup throws or yields null, the unknownId placeholder is returned.
                boolean granted = PermissionUtils.hasPermission(context, permission);
                String value = DeviceIdUtils.unknownId;
                if (granted && Build.VERSION.SDK_INT < 29) {
                    try {
                        String subscriberId = ((TelephonyManager) context.getSystemService(HexUtil.nativeDecode(new byte[]{}))).getSubscriberId();
                        if (subscriberId != null) {
                            value = subscriberId;
                        }
                    } catch (Exception e) {
                        // The exception is logged and swallowed, so value keeps the placeholder
                        // and the caller never sees the failure.
                        Log.e(DeviceIdUtils.secureSettingName, e.getClass().getSimpleName(), e);
                    }
                }
                return value;
            }
            case 3: {
                // 获取 DeviceId
                String NULL = DeviceIdUtils.secureSettingName;
                String permission = HexUtil.nativeDecode(new byte[]{});
                Context context = this.holder.context;
                // Same gating and fallback as kind 2, but reading getDeviceId instead of
                // getSubscriberId.
                boolean granted = PermissionUtils.hasPermission(context, permission);
                String value = DeviceIdUtils.unknownId;
                if (granted && Build.VERSION.SDK_INT < 29) {
                    try {
                        String deviceId = ((TelephonyManager) context.getSystemService(HexUtil.nativeDecode(new byte[]{}))).getDeviceId();
                        if (deviceId != null) {
                            value = deviceId;
                        }
                    } catch (Exception e) {
                        Log.e(DeviceIdUtils.secureSettingName, e.getClass().getSimpleName(), e);
                    }
                }
                return value;
            }
            case 4: {
                // 获取本机 IP 地址
                String NULL = IpUtils.tag;
                String service = HexUtil.nativeDecode(new byte[]{});
                Context context = this.holder.context;
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(service)).getActiveNetworkInfo();
                // Returns null when there is no active network or it is not connected; callers
                // must accept a null for this kind.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    // Type 0 is ConnectivityManager.TYPE_MOBILE: interfaces are scanned and the
                    // first non-loopback IPv4 address is returned in dotted form.
                    if (activeNetworkInfo.getType() == 0) {
                        try {
                            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                            while (networkInterfaces.hasMoreElements()) {
                                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                                while (inetAddresses.hasMoreElements()) {
                                    InetAddress address = inetAddresses.nextElement();
                                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                        return address.getHostAddress();
                                    }
                                }
                            }
                        } catch (SocketException e) {
                            Log.e(IpUtils.tag, e.getClass().getSimpleName(), e);
                        }
                    } else if (activeNetworkInfo.getType() == 1) {
                        return IpUtils.intToIp(((WifiManager) context.getSystemService(HexUtil.nativeDecode(new byte[]{})))
                                .getConnectionInfo().getIpAddress());
                    }
                }
                return null;
            }
            case 5: {// 获取系统声音等级
                BrowserActivityHolder browserActivityHolder8 = this.holder;
                Context context3 = browserActivityHolder8.context;
                DefaultHttpRequester requester;
                // Lazily creates the shared DefaultHttpRequester under its class lock, using the
                // application context so the singleton does not hold the holder's context.
                synchronized (DefaultHttpRequester.class) {
                    if (DefaultHttpRequester.instance == null) {
                        DefaultHttpRequester.instance = new DefaultHttpRequester(context3.getApplicationContext());
                    }
                    requester = DefaultHttpRequester.instance;
                }
                // The cast assumes the requester's delegate is an AudioManager; any other type
                // would throw ClassCastException out of get().
                AudioManager audioManager = (AudioManager) requester.delegate;
                JSONObject jsonObject = new JSONObject();
                try {
                    // Stream types 0 to 5 are the AudioManager constants for voice call, system,
                    // ring, music, alarm and notification, each stored under its own decoded key.
                    jsonObject.put(HexUtil.nativeDecode(new byte[]{}), audioManager.getStreamVolume(0));
                    jsonObject.put(HexUtil.nativeDecode(new byte[]{}), audioManager.getStreamVolume(1));
                    jsonObject.put(HexUtil.nativeDecode(new byte[]{}), audioManager.getStreamVolume(2));
                    jsonObject.put(HexUtil.nativeDecode(new byte[]{}), audioManager.getStreamVolume(3));
                    jsonObject.put(HexUtil.nativeDecode(new byte[]{}), audioManager.getStreamVolume(4));
                    jsonObject.put(HexUtil.nativeDecode(new byte[]{}), audioManager.getStreamVolume(5));
                    return jsonObject;
                } catch (Exception e4) {
                    // A JSONException from put is rethrown unchecked, so this kind either returns
                    // a complete object or throws.
                    throw new RuntimeException(e4);
                }
            }
            case 6: {
                // 在后台线程中获取并缓存 ID，最多等待 5 秒
                BrowserActivityHolder browserActivityHolder2 = this.holder;
                Context appContext = ContextHolder.appContext;
                String appKey = browserActivityHolder2.config.appKey;
                String mediaId = DeviceIdUtils.mediaId;
                // Double-checked: an unlocked read returns the cached ID quickly, and the check is
                // repeated under mediaIdLock so only one thread starts the task.
                if (TextUtils.isEmpty(mediaId)) {
                    Object lock = DeviceIdUtils.mediaIdLock;
                    synchronized (lock) {
                        mediaId = DeviceIdUtils.mediaId;
                        if (TextUtils.isEmpty(mediaId)) {
                            // A fresh single-thread executor runs the task so the wait can be
                            // bounded; future.get blocks the caller for at most 5000 ms.
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(new MediaIdTask(appContext, appKey, 0));
                            try {
                                mediaId = (String) future.get(5000L, TimeUnit.MILLISECONDS);
                                // Only a non-empty result is cached; a null result is returned as
                                // null but leaves the cache empty, so the next call tries again.
                                if (mediaId != null && !mediaId.isEmpty()) {
                                    DeviceIdUtils.mediaId = mediaId;
                                }
                            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                                DeviceIdUtils.mediaId = null;
                                mediaId = "";
                            } finally {
                                // Cancelling the future and shutting the executor down interrupts
                                // a task still running after a timeout, so no worker thread is
                                // left behind.
                                future.cancel(true);
                                service.shutdownNow();
                            }
                        }
                    }
                }
                return mediaId;
            }
            case 7: { /* 获取网络状态 */
                BrowserActivityHolder browserActivityHolder3 = this.holder;
                JSONObject networkJson = new JSONObject();
                // type stays 0 unless a Wi-Fi transport is found (1) or the lookup throws (-1).
                int type = 0;
                // 获取上下文
                Context context = browserActivityHolder3.context;
                // With no context or no ConnectivityManager the result is type 0 with a decoded
                // status text, built the same way in both cases.
                if (context == null) {
                    try {
                        networkJson.put(HexUtil.nativeDecode(new byte[]{}), 0);
                        networkJson.put(HexUtil.nativeDecode(new byte[]{}), HexUtil.nativeDecode(new byte[]{}));
                    } catch (Exception unused) {
                    }
                } else {
                    // 获取网络信息
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexUtil.nativeDecode(new byte[]{}));
                    if (connectivityManager == null) {
                        try {
                            networkJson.put(HexUtil.nativeDecode(new byte[]{}), 0);
                            networkJson.put(HexUtil.nativeDecode(new byte[]{}), HexUtil.nativeDecode(new byte[]{}));
                        } catch (Exception unused2) {
                        }
                    } else {
                        String str;
                        try {
                            Network activeNetwork = connectivityManager.getActiveNetwork();
                            if (activeNetwork != null) {
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                if (networkCapabilities != null) {
                                    // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI and 0 is
                                    // TRANSPORT_CELLULAR; Wi-Fi is checked first, so a network
                                    // with both is reported as Wi-Fi.
                                    if (networkCapabilities.hasTransport(1)) {
                                        type = 1;
                                    } else if (networkCapabilities.hasTransport(0)) {
                                        // 如果是移动数据网络，直接返回 FepUtils.buildNetworkJson(context) 的结果。
                                        return FepUtils.buildNetworkJson(context);
                                    }
                                }
                            }
                            // On the normal path str is null, and org.json's put with a null value
                            // removes the key, so the second field appears only after an
                            // exception.
                            str = null;
                        } catch (Exception e) {
                            // The error text is the exception class name, a decoded separator and
                            // the message, and type becomes -1 to flag it.
                            str = e.getClass().getName() + HexUtil.nativeDecode(new byte[]{}) + e.getMessage();
                            type = -1;
                        }
                        try {
                            networkJson.put(HexUtil.nativeDecode(new byte[]{}), type);
                            networkJson.put(HexUtil.nativeDecode(new byte[]{}), str);
                        } catch (Exception unused4) {
                        }
                    }
                }
                return networkJson;
            }
            case 8:
                return getDataFileStatus();
            case 9:
                return getSecureSetting();
            case 10:
                return getSystemPropertyStatus();
            case 11:
                return getNetworkType();
            case 12:
                return getDeviceStatusJson();
            case 13:
                // 获取应用安装和更新的日期
                return getInstallTimes();
            case 14:
                // 获取设备 UUID
                return getUuid();
            case 15:
                return getGlobalSettingFlag();
            // Every kind outside 0 to 15, negative ones included, lands here and gets user-profile
            // details.
            default: { // 获取设备用户信息
                BrowserActivityHolder browserActivityHolder9 = this.holder;
                String NULL = DeviceIdUtils.secureSettingName;
                JSONObject jSONObject = new JSONObject();
                Context context4 = browserActivityHolder9.context;
                if (context4 != null) {
                    try {
                        UserManager userManager = (UserManager) context4.getSystemService(HexUtil.nativeDecode(new byte[]{}));
                        // A missing UserManager returns the still-empty object rather than null.
                        if (userManager == null) {
                            return jSONObject;
                        }
                        // Records whether multiple users are supported (1 or 0) and the profile
                        // count, with 0 when the list is null.
                        jSONObject.put(HexUtil.nativeDecode(new byte[]{}), UserManager.supportsMultipleUsers() ? 1 : 0);
                        List<UserHandle> userProfiles = userManager.getUserProfiles();
                        jSONObject.put(HexUtil.nativeDecode(new byte[]{}), userProfiles != null ? userProfiles.size() : 0);
                        JSONArray jSONArray = new JSONArray();
                        if (userProfiles != null) {
                            for (UserHandle userHandle : userProfiles) {
                                JSONObject jSONObject2 = new JSONObject();
                                // Each profile's serial number and creation time are fetched
                                // separately, and a failure in either writes -1 for that field
                                // only, so one bad profile does not drop the others.
                                try {
                                    jSONObject2.put(HexUtil.nativeDecode(new byte[]{}), userManager.getSerialNumberForUser(userHandle));
                                } catch (Throwable unused5) {
                                    jSONObject2.put(HexUtil.nativeDecode(new byte[]{}), -1);
                                }
                                try {
                                    jSONObject2.put(HexUtil.nativeDecode(new byte[]{}), userManager.getUserCreationTime(userHandle));
                                } catch (Throwable unused6) {
                                    jSONObject2.put(HexUtil.nativeDecode(new byte[]{}), -1);
                                }
                                jSONArray.put(jSONObject2);
                            }
                        }
                        jSONObject.put(HexUtil.nativeDecode(new byte[]{}), jSONArray);
                    } catch (Throwable th5) {
                        // 出错时返回已收集的部分
                    }
                }
                return jSONObject;
            }
        }
    }

    /* 检查数据目录下的文件是否可读 */
    private Object getDataFileStatus() {
        String NULL = FileCheckConfig.tag;
        // The checked path is the app's data directory, the platform separator and a decoded file
        // name.
        String dataDir = this.holder.context.getApplicationInfo().dataDir; // 获取数据目录路径
        boolean canRead = new File(androidx.media3.common.util.a_2.r(dataDir)
                .append(File.separator)
                .append(HexUtil.nativeDecode(new byte[]{})).toString()).canRead();
        // Returns "1" or "0" as a String, not a number, so callers compare text.
        return String.valueOf(canRead ? 1 : 0);
    }

    /* 读取 Secure 设置项 */
    private Object getSecureSetting() {
        Context context = this.holder.context;
        String NULL = DeviceIdUtils.secureSettingName;
        try {
            // Settings.Secure.getString returns null for an unset key, so this kind can yield null
            // as well as the value or an empty string after an exception.
            return Settings.Secure.getString(context.getContentResolver(), HexUtil.nativeDecode(new byte[]{}));
        } catch (Exception unused) {
            return "";
        }
    }

    /* 检查系统属性 */
    private Object getSystemPropertyStatus() {
        String firstProperty = System.getProperty(HexUtil.nativeDecode(new byte[]{}));
        String secondProperty = System.getProperty(HexUtil.nativeDecode(new byte[]{}));
        // A missing second property falls back to a decoded default before parsing to int.
        int secondValue = Integer.parseInt(secondProperty == null ? HexUtil.nativeDecode(new byte[]{}) : secondProperty);
        // One decoded result is chosen only when the first property is non-empty and the second
        // parses to something other than -1; otherwise the other decoded result is returned.
        return (!TextUtils.isEmpty(firstProperty) && secondValue != -1)
                ? HexUtil.nativeDecode(new byte[]{})
                : HexUtil.nativeDecode(new byte[]{});
    }

    /* 获取网络类型 */
    private Object getNetworkType() {
        // Codes: 0 no usable network, 1 Wi-Fi, 2 to 6 mobile generations, -1 on exception; the
        // code is returned as a String.
        int type = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.holder.context.getSystemService(HexUtil.nativeDecode(new byte[]{}));
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                    type = 0;
                } else {
                    // 获取绑定指定类型的NetworkInfo
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1/*WiFi*/);
                    // Wi-Fi counts when it is connected or still connecting and takes priority
                    // over mobile even if the active network is mobile.
                    if (wifiInfo == null || !(wifiInfo.getState() == NetworkInfo.State.CONNECTED || wifiInfo.getState() == NetworkInfo.State.CONNECTING)) {
                        // 获取绑定指定类型的NetworkInfo
                        NetworkInfo mobile = connectivityManager.getNetworkInfo(0/*mobile data*/);
                        if (mobile == null || !(mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)) {
                            type = 0;
                        } else {
                            // The subtype comes from the active network, while the fallback text
                            // in the default branch comes from the mobile NetworkInfo.
                            int subtype = activeNetworkInfo.getSubtype();
                            // Subtypes are TelephonyManager network type constants; 20 is NR and
                            // maps to 6, 13 is LTE and maps to 4, and the groups below map to 2
                            // and 3.
                            if (subtype == 20) {
                                type = 6;
                            } else {
                                switch (subtype) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        type = 2;
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                        type = 3;
                                        break;
                                    case 13:
                                        type = 4;
                                        break;
                                    default:
                                        // Unlisted subtypes are matched by name against three
                                        // decoded names, any of which gives 3; anything else gives
                                        // 5.
                                        String networkTypeName = mobile.getSubtypeName();
                                        if (networkTypeName.equalsIgnoreCase(HexUtil.nativeDecode(new byte[]{}))
                                                || networkTypeName.equalsIgnoreCase(HexUtil.nativeDecode(new byte[]{}))) {
                                            type = 3;
                                        } else {
                                            if (networkTypeName.equalsIgnoreCase(HexUtil.nativeDecode(new byte[]{}))) {
                                                type = 3;
                                            } else {
                                                type = 5;
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    } else {
                        type = 1;
                    }
                }
            } catch (Exception e) {
                // Any exception during the lookup, such as a null subtype name, turns into -1; a
                // null ConnectivityManager instead keeps 0.
                type = -1;
            }
        }
        return String.valueOf(type);
    }

    /* 获取设备状态 JSON */
    private Object getDeviceStatusJson() {
        Context context = holder.context;
        String NULL = ContactApi.tag;
        JSONObject jSONObject = new JSONObject();
        try {
            // The first key holds 1 or 0 from ContactApi.checkState.
            if (ContactApi.checkState(context)) {
                jSONObject.put(HexUtil.nativeDecode(new byte[]{}), 1);
            } else {
                jSONObject.put(HexUtil.nativeDecode(new byte[]{}), 0);
            }
            // Three values are copied from ContactApi.readStatus; JSONObject.get throws
            // JSONException for a missing key, which stops the copying and leaves a partial
            // object.
            JSONObject jSONObject2 = ContactApi.readStatus(context);
            jSONObject.put(HexUtil.nativeDecode(new byte[]{}), jSONObject2.get(HexUtil.nativeDecode(new byte[]{})));
            jSONObject.put(HexUtil.nativeDecode(new byte[]{}), jSONObject2.get(HexUtil.nativeDecode(new byte[]{})));
            jSONObject.put(HexUtil.nativeDecode(new byte[]{}), jSONObject2.get(HexUtil.nativeDecode(new byte[]{})));
        } catch (JSONException e) {
            Log.e(ContactApi.tag, e.getClass().getSimpleName(), e);
        }
        // Unlike the other JSON kinds this one returns the serialized string, not the JSONObject.
        return jSONObject.toString();
    }

    /* 获取应用安装和更新的日期 */
    private Object getInstallTimes() {
        Context context = holder.context;
        String NULL = DeviceIdUtils.secureSettingName;
        JSONObject jSONObject = new JSONObject();
        try {
            // Reads this app's own PackageInfo; firstInstallTime and lastUpdateTime are epoch
            // milliseconds.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            jSONObject.put(HexUtil.nativeDecode(new byte[]{}), firstInstallTime);
            jSONObject.put(HexUtil.nativeDecode(new byte[]{}), lastUpdateTime);
            return jSONObject;
        } catch (Exception e) {
            String INSTANCE = e.getClass().getSimpleName();
            String obj = NULL;
            Log.e(obj, INSTANCE, e);
            return jSONObject;
        }
    }

    /* 获取设备 UUID */
    private Object getUuid() {
        String NULL = NetworkUtils.uuidKey;
        String uuid;
        // Shares the NetworkUtils class monitor with the timestamp in kind 0, so cache, stored and
        // backup lookups and the single generation step cannot interleave.
        synchronized (NetworkUtils.class) {
            if (TextUtils.isEmpty(NetworkUtils.cachedUuid)) {
                NetworkUtils.cachedUuid = NetworkUtils.readStored(NULL);
                if (TextUtils.isEmpty(NetworkUtils.cachedUuid)) {
                    NetworkUtils.cachedUuid = NetworkUtils.readBackup(NULL);
                    if (TextUtils.isEmpty(NetworkUtils.cachedUuid)) {
                        // A random UUID is made only when cache, stored and backup copies are all
                        // empty, and it is written to both stores so it survives the loss of
                        // either one.
                        NetworkUtils.writeStored(NULL, NetworkUtils.cachedUuid = UUID.randomUUID().toString());
                        NetworkUtils.writeBackup(NULL, NetworkUtils.cachedUuid);
                    }
                }
            }
            uuid = NetworkUtils.cachedUuid;
        }
        return uuid;
    }

    /* 读取 Global 设置项，大于 0 时返回 1 */
    private Object getGlobalSettingFlag() throws Settings.SettingNotFoundException {
        // getInt without a default throws SettingNotFoundException when the setting is absent, and
        // that exception propagates out of get().
        int value = Settings.Global.getInt(this.holder.context.getContentResolver(), HexUtil.nativeDecode(new byte[]{}));
        // Any positive value becomes 1 and zero or negative becomes 0; for example 3 gives 1 and
        // -2 gives 0.
        if (value > 0) {
            return 1;
        }
        return 0;
    }
}
