/*
 * Holds one app's channel binding with the push service and turns each state change into a
 * notification for that app. updateStatus first tells every listener, then records the new state.
 * It then either calls dispatchBroadcast at once or stores its arguments in the shared
 * connectionListener and posts that to the service with a delay. dispatchBroadcast sends
 * channel-closed, kicked or channel-opened intents, or a Messenger message for channel "9", and
 * keeps retryCount and lastState up to date. For channel "5", an open that fails with
 * "token-expired" re-registers the device account over HTTP instead, RSA-encrypting the request
 * when it can.
 */
package app.push.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.push.service.XMPushService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import agora.common.TaggedHolder;
import logging.Logger2;
import app.push.DeviceInfo;
import app.push.DeviceUtils2;
import app.push.NetworkUtils;
import app.push.OaidManager;
import app.push.PushEnvironment;
import app.push.PushUtils;
import app.tracking.FragmentVisibilityTracker;

public final class PushClient {
    public String appId;
    public String appToken;
    public boolean connected;
    public String packageName;
    public String userId;

    /**
     * Target of every broadcast sent here. While it is null, updateStatus still records the new
     * state but notifies nobody.
     */
    public CallbackTask clientDispatcher;
    public final XMPushService service;
    public String channelId;
    /**
     * Written only by updateStatus. dispatchBroadcast reads it to decide whether an open
     * succeeded.
     */
    public ChannelState state = ChannelState.unbind;
    /**
     * Rises by one on each failed open whose extra info is "wait", and drops to 0 on a bound open.
     * Other failures leave it unchanged.
     */
    public int retryCount = 0;
    public String secret;
    public String sessionToken;
    public String sdkVersion;
    public String deviceId;
    /**
     * Each entry is cast to AppRuntime and told about every status change. The copy-on-write list
     * lets it be iterated while listeners are being added.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Set to the current state on every dispatchBroadcast and cleared by clearMessenger. A null
     * value makes updateStatus use a zero delay.
     */
    public ChannelState lastState = null;
    /**
     * Only read, in updateStatus. When it is true and a broadcast has already gone out, a deferred
     * notification waits 1000 or 10100 ms instead of 0.
     */
    public boolean pendingStatus = false;
    public final LogApi pingHandler = new LogApi(this);
    public PeerDeathRecipient deathRecipient;
    /**
     * Peer Messenger. For channel "9" it receives close notices in place of a broadcast, and it is
     * set to null once a send to it fails.
     */
    public Messenger messenger;
    /**
     * A single reused holder for deferred notifications. Each updateStatus passes it to q(), and
     * when it defers, overwrites its fields and hands it to j().
     */
    public final ResponseParser connectionListener = new ResponseParser(this);

    /**
     * The BrowserFragment added here is always the first listener, so it hears every status change
     * before any listener added later.
     */
    public PushClient(XMPushService xMPushService) {
        this.deathRecipient = null;
        this.service = xMPushService;
        this.listeners.add(new BrowserFragment(this, 1));
    }

    /**
     * Unlinks the death recipient only when both the messenger and the recipient exist, and
     * ignores any failure while doing so. The messenger field itself is left as it is.
     */
    public final void clearMessenger() {
        try {
            Messenger messenger = this.messenger;
            if (messenger != null) {
                PeerDeathRecipient recipient = this.deathRecipient;
                if (recipient != null) {
                    messenger.getBinder().unlinkToDeath(recipient, 0);
                }
            }
        } catch (Exception unused) {
        }
        // Clearing lastState makes the next deferred notification from updateStatus run with no
        // delay.
        this.lastState = null;
    }

    /**
     * The notifyType codes are 1 open, 2 close and 3 kick, matching the names updateStatus logs.
     * Any other value changes only lastState.
     */
    public final void dispatchBroadcast(int notifyType, int reason, String reasonMessage, String extraInfo) {
        Message message;
        ChannelState channelState = this.state;
        // Recorded before any early return, so even a skipped notification counts as sent for
        // updateStatus's delay choice.
        this.lastState = channelState;
        // Close notices are skipped entirely for channel "5".
        if (notifyType == 2) {
            this.clientDispatcher.getClass();
            if (!"5".equalsIgnoreCase(this.channelId)) {
                Intent intent = new Intent();
                intent.setAction("com.xiaomi.push.channel_closed");
                intent.setPackage(this.packageName);
                intent.putExtra("ext_chid", this.channelId);
                intent.putExtra("ext_reason", reason);
                intent.putExtra("ext_user_id", this.userId);
                intent.putExtra("ext_session", (String) null);
                Messenger clientMessenger = this.messenger;
                // Only channel "9" with a live messenger gets message 17 carrying the intent.
                // Every other channel gets the channel_closed broadcast.
                if (clientMessenger == null || !"9".equals(this.channelId)) {
                    Logger2.info(String.format("[Bcst] notify channel closed. %s,%s,%d", this.channelId, this.packageName, Integer.valueOf(reason)));
                    CallbackTask.broadcast(null, intent, this);
                } else {
                    message = Message.obtain(null, 17, intent);
                    try {
                        clientMessenger.send(message);
                    } catch (RemoteException unused) {
                        // After a failed send the messenger is dropped, so later close notices
                        // fall back to broadcasts.
                        this.messenger = null;
                        String peerUserId = this.userId;
                        Logger2.info("peer may died: " + peerUserId.substring(peerUserId.lastIndexOf(64)));
                    }
                }
            }
        } else {
            // A kick on channel "5" is only logged. Any other channel gets a kicked broadcast with
            // the kick type and reason.
            if (notifyType == 3) {
                this.clientDispatcher.getClass();
                if ("5".equalsIgnoreCase(this.channelId)) {
                    Logger2.warn("mipush kicked by server");
                    return;
                }
                Intent kickIntent = new Intent();
                kickIntent.setAction("com.xiaomi.push.kicked");
                kickIntent.setPackage(this.packageName);
                kickIntent.putExtra("ext_kick_type", extraInfo);
                kickIntent.putExtra("ext_kick_reason", reasonMessage);
                kickIntent.putExtra("ext_chid", this.channelId);
                kickIntent.putExtra("ext_user_id", this.userId);
                kickIntent.putExtra("ext_session", (String) null);
                Logger2.info(androidx.core.content.a_2.x("[Bcst] notify packet(blob) arrival. ", this.channelId, ",", this.packageName, ",").append(reasonMessage).toString());
                CallbackTask.broadcast(null, kickIntent, this);
                return;
            }
            // Whether the open succeeded is read from the state updateStatus has just stored.
            if (notifyType == 1) {
                boolean bound = channelState == ChannelState.binded;
                // On success the peer messenger, if present, also gets message 16 carrying the
                // service's I0. A failed send there is ignored.
                if (!bound && "wait".equals(extraInfo)) {
                    this.retryCount++;
                } else if (bound) {
                    this.retryCount = 0;
                    if (this.messenger != null) {
                        message = Message.obtain(null, 16, this.service.I0);
                        try {
                            this.messenger.send(message);
                        } catch (RemoteException unused2) {
                        }
                    }
                }
                CallbackTask callbackTask = this.clientDispatcher;
                Context context = this.service;
                callbackTask.getClass();
                // Channel "5" never gets a channel_opened broadcast. Only a failed open with
                // reason message "token-expired" and a saved account leads on to re-registration.
                if ("5".equalsIgnoreCase(this.channelId)) {
                    ((FragmentVisibilityTracker) callbackTask.visibilityTracker).getClass();
                    if (bound) {
                        return;
                    }
                    AccountInfo account = NetworkInfo2.getAccount(context);
                    if (account == null) {
                        return;
                    }
                    if (!"token-expired".equals(reasonMessage)) {
                        return;
                    }
                    String accountPackage = (String) account.packageName;
                    String accountAppId = (String) account.appId;
                    String accountAppToken = (String) account.appToken;
                    // Holding the NetworkInfo2 class lock means two re-registrations run one after
                    // the other, and the read of currentAccount stays consistent with its write
                    // below.
                    synchronized (NetworkInfo2.class) {
                        TreeMap params = new TreeMap();
                        params.put("devid", DeviceInfo.getDeviceId(context));
                        AccountInfo cached = NetworkInfo2.currentAccount;
                        String resource = null;
                        // The resource is the text after the last "/" of the current account, so
                        // "u/abc" gives "abc". A re-registered account keeps it; if there is none,
                        // a random "an" plus six characters is used.
                        if (cached != null && !TextUtils.isEmpty((String) cached.account)) {
                            params.put("uuid", (String) NetworkInfo2.currentAccount.account);
                            int lastIndexOf = ((String) NetworkInfo2.currentAccount.account).lastIndexOf("/");
                            if (lastIndexOf != -1) {
                                resource = ((String) NetworkInfo2.currentAccount.account).substring(lastIndexOf + 1);
                            }
                        }
                        OaidManager.getInstance(context).putDeviceIds(params);
                        // When running inside that fixed package, the account's app id, token and
                        // package are all replaced by fixed values before they are sent.
                        if (context.getPackageName().equals("com.xiaomi.xmsf")) {
                            accountAppId = "YOUR_XMSF_APP_ID";
                        }
                        if (context.getPackageName().equals("com.xiaomi.xmsf")) {
                            accountAppToken = "YOUR_XMSF_APP_TOKEN";
                        }
                        if (context.getPackageName().equals("com.xiaomi.xmsf")) {
                            accountPackage = "com.xiaomi.xmsf";
                        }
                        params.put("appid", accountAppId);
                        params.put("apptoken", accountAppToken);
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = context.getPackageManager().getPackageInfo(accountPackage, 16384);
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                        // If the package lookup throws, the version is sent as "0" rather than
                        // aborting the request.
                        params.put("appversion", packageInfo != null ? String.valueOf(packageInfo.versionCode) : "0");
                        params.put("sdkversion", Integer.toString(50602));
                        params.put("packagename", accountPackage);
                        params.put("model", Build.MODEL);
                        params.put("board", Build.BOARD);
                        if (!DeviceUtils2.isNotChina()) {
                            String imei = DeviceInfo.imei;
                            String imeiMd5 = "";
                            if (!TextUtils.isEmpty(null)) {
                                imeiMd5 = "" + PushUtils.md5(null);
                            }
                            if (!TextUtils.isEmpty(imeiMd5) && !TextUtils.isEmpty(null)) {
                                imeiMd5 = imeiMd5 + ",null";
                            }
                            if (!TextUtils.isEmpty(imeiMd5)) {
                                params.put("imei_md5", imeiMd5);
                            }
                        }
                        params.put("os", Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL);
                        // The space id is sent only when it is zero or more.
                        int spaceId = DeviceInfo.getSpaceId();
                        if (spaceId >= 0) {
                            params.put("space_id", Integer.toString(spaceId));
                        }
                        params.put("brand", "" + Build.BRAND);
                        params.put("ram", DeviceInfo.getRam());
                        params.put("rom", DeviceInfo.getRom());
                        JSONObject json = new JSONObject();
                        // Entries come out in the TreeMap's sorted key order. An entry that
                        // JSONObject rejects is logged and left out, and the rest are still sent.
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            try {
                                json.put((String) entry.getKey(), entry.getValue());
                            } catch (JSONException e) {
                                Logger2.warn("failed to add data in json format: k=" + ((String) entry.getKey()) + ",v=" + ((String) entry.getValue()) + ". " + e);
                            }
                        }
                        String requestJson = json.toString();
                        RSAPublicKey publicKey = AccountKeys.publicKey;
                        String requestData = null;
                        try {
                            if (!TextUtils.isEmpty(requestJson)) {
                                try {
                                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                    // Mode 1 is Cipher.ENCRYPT_MODE, so each block is encrypted
                                    // with the fixed public key.
                                    cipher.init(1, AccountKeys.publicKey);
                                    byte[] bytes = requestJson.getBytes("UTF-8");
                                    int bitLength = AccountKeys.publicKey.getModulus().bitLength();
                                    byte[] encrypted = null;
                                    if (bytes != null) {
                                        // The bytes are encrypted in chunks small enough for one
                                        // RSA block. For a 2048-bit key, keyBytes is 256 and
                                        // blockSize is 245, so 600 bytes of JSON go out as 245,
                                        // 245 and 110 byte chunks, giving 768 encrypted bytes.
                                        int keyBytes = bitLength / 8;
                                        // PKCS#1 padding takes 11 bytes of each block
                                        int blockSize = keyBytes + (-11);
                                        try {
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            int offset = 0;
                                            int blockIndex = 0;
                                            // The offset is recomputed as blockIndex times
                                            // blockSize: 0, 245, 490, then 735, which ends the
                                            // loop for 600 bytes.
                                            while (bytes.length > offset) {
                                                byte[] block = bytes.length - offset > blockSize ? cipher.doFinal(bytes, offset, blockSize) : cipher.doFinal(bytes, offset, bytes.length - offset);
                                                byteArrayOutputStream.write(block, 0, block.length);
                                                blockIndex++;
                                                offset = blockIndex * blockSize;
                                            }
                                            encrypted = byteArrayOutputStream.toByteArray();
                                        } catch (Exception e) {
                                            // This RuntimeException is caught by the enclosing
                                            // Throwable handler, so any encryption failure leaves
                                            // requestData null and the request goes out
                                            // unencrypted.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                    if (encrypted != null) {
                                        // Flag 2 is Base64.NO_WRAP, so the encoded text has no
                                        // line breaks.
                                        requestData = Base64.encodeToString(encrypted, 2);
                                    }
                                } catch (Throwable th) {
                                }
                            }
                        } catch (Throwable th2) {
                        }
                        // The encrypted request carries only the ciphertext and the key pair
                        // version. Every field of params travels inside requestData.
                        TreeMap encryptedParams = new TreeMap();
                        encryptedParams.put("requestData", requestData);
                        encryptedParams.put("keyPairVer", "1");
                        boolean useEncryption = false;
                        // Encryption is used only while fewer than 2 encrypted attempts have been
                        // recorded as failed and the ciphertext exists. From the second recorded
                        // failure on, the plaintext endpoint is used.
                        if (context.getSharedPreferences("mipush_account", 0).getInt("enc_req_fail_count", 0) < 2 && !TextUtils.isEmpty(requestData)) {
                            Logger2.info("r.data = " + requestData);
                            useEncryption = true;
                        }
                        String region = AtType.getInstance(context).getRegion();
                        String path = useEncryption ? "/pass/v2/register/encrypt" : "/pass/v2/register";
                        String registerUrl;
                        // Mode 3 (the sandbox host) and the "China" region (the register host) each
                        // have a host, both settings. Any other region leaves the URL null, so no request is sent and the
                        // method returns.
                        if (PushEnvironment.mode == 3) {
                            registerUrl = PushEnvironment.sandboxHost.concat(path);
                        } else if ("China".equals(region)) {
                            registerUrl = PushEnvironment.registerHost.concat(path);
                        } else {
                            registerUrl = null;
                        }
                        if (!TextUtils.isEmpty(registerUrl)) {
                            TaggedHolder response;
                            try {
                                response = NetworkUtils.post(context, registerUrl, useEncryption ? encryptedParams : params);
                            } catch (IOException e) {
                                Logger2.warn("device registration request failed. " + e);
                                response = null;
                            }
                            // Success needs HTTP status 200 in index, a non-empty body in
                            // secondary, and a JSON "code" of 0. Anything else falls through to
                            // the failure count below.
                            if (response != null && response.index == 200) {
                                String body = (String) response.secondary;
                                if (!TextUtils.isEmpty(body)) {
                                    try {
                                        JSONObject result = new JSONObject(body);
                                        if (result.getInt("code") == 0) {
                                            JSONObject data = result.getJSONObject("data");
                                            String security = data.getString("ssecurity");
                                            String token = data.getString("token");
                                            String accountUserId = data.getString("userId");
                                            if (TextUtils.isEmpty(resource)) {
                                                resource = "an" + PushUtils.randomString(6);
                                            }
                                            // The new account id is the server's userId, the fixed
                                            // domain and the resource. It is saved, made current,
                                            // and the encrypted-failure count goes back to 0.
                                            AccountInfo newAccount = new AccountInfo(accountUserId + "@xiaomi.com/" + resource, token, security, accountAppId, PushEnvironment.mode, accountAppToken, accountPackage);
                                            NetworkInfo2.saveAccount(context, newAccount);
                                            NetworkInfo2.currentAccount = newAccount;
                                            SharedPreferences.Editor edit = context.getSharedPreferences("mipush_account", 0).edit();
                                            edit.putInt("enc_req_fail_count", 0);
                                            edit.commit();
                                            Logger2.info("device registration is successful. " + accountUserId);
                                            return;
                                        }
                                        // A non-zero code is passed to RegisterErrorHandler and
                                        // logged. A parse error or other throwable is only logged,
                                        // and both then fall through to failure counting.
                                        RegisterErrorHandler.handle(context, result.getInt("code"), result.optString("description"));
                                        Logger2.info("device registration resp: " + body);
                                    } catch (JSONException e) {
                                        Logger2.warn("failed to parse respone json data. " + e);
                                    } catch (Throwable th3) {
                                        Logger2.warn("unknow throwable. " + th3);
                                    }
                                }
                            }
                            // Only encrypted attempts made while the network is available raise
                            // the count, so offline failures never push later requests onto the
                            // plaintext path.
                            if (useEncryption && NetworkUtils.isNetworkAvailable(context)) {
                                int failCount = context.getSharedPreferences("mipush_account", 0).getInt("enc_req_fail_count", 0) + 1;
                                SharedPreferences.Editor edit2 = context.getSharedPreferences("mipush_account", 0).edit();
                                edit2.putInt("enc_req_fail_count", failCount);
                                edit2.commit();
                            }
                            Logger2.info("fail to register push account. meet error.");
                        }
                    }
                    return;
                }
                // Every channel other than "5" gets channel_opened with a success flag. The reason
                // is added only on failure, and the reason message only when it is non-empty.
                Intent openIntent = new Intent();
                openIntent.setAction("com.xiaomi.push.channel_opened");
                openIntent.setPackage(this.packageName);
                openIntent.putExtra("ext_succeeded", bound);
                if (!bound) {
                    openIntent.putExtra("ext_reason", reason);
                }
                if (!TextUtils.isEmpty(reasonMessage)) {
                    openIntent.putExtra("ext_reason_msg", reasonMessage);
                }
                openIntent.putExtra("ext_chid", this.channelId);
                openIntent.putExtra("ext_user_id", this.userId);
                openIntent.putExtra("ext_session", (String) null);
                Logger2.info(String.format("[Bcst] notify channel open result. %s,%s,%b,%d", this.channelId, this.packageName, Boolean.valueOf(bound), Integer.valueOf(reason)));
                CallbackTask.broadcast(context, openIntent, this);
            }
        }
    }

    /**
     * The new state is stored before notifying. The broadcast then goes out at once or is deferred
     * through connectionListener, depending on the notify type, the service's t() check, reason
     * and extraInfo.
     */
    public final void updateStatus(ChannelState channelState, int notifyType, int reason, String reasonMessage, String extraInfo) {
        boolean notifyNow;
        String typeName;
        // Listeners are called before the state changes, so each one receives the old state and
        // the new state together with the reason.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AppRuntime appRuntime = (AppRuntime) it.next();
            if (appRuntime != null) {
                appRuntime.onStatusChanged(this.state, channelState, reason);
            }
        }
        ChannelState previousState = this.state;
        // The state is logged and written only when it actually changes. A call that repeats the
        // same state still goes on to notification.
        if (previousState != channelState) {
            if (notifyType == 1) {
                typeName = "OPEN";
            } else if (notifyType == 2) {
                typeName = "CLOSE";
            } else if (notifyType == 3) {
                typeName = "KICK";
            } else {
                typeName = "unknown";
            }
            Logger2.info(String.format("update the client %7$s status. %1$s->%2$s %3$s %4$s %5$s %6$s", previousState, channelState, typeName, NetworkInfo2.describeReason(reason), reasonMessage, extraInfo, this.channelId));
            this.state = channelState;
        }
        // With no dispatcher the method stops after recording the state, so nothing is broadcast
        // or deferred.
        if (this.clientDispatcher == null) {
            Logger2.warn("status changed while the client dispatcher is missing");
            return;
        }
        // binding is an intermediate state and never produces a notification.
        if (channelState == ChannelState.binding) {
            return;
        }
        // The delay applies only when the notification is deferred. If lastState is null or
        // pendingStatus is false it is 0. Otherwise it is 1000 ms when a messenger exists and
        // 10100 ms when none does.
        int delay = 1000;
        if (this.lastState == null || !this.pendingStatus) {
            delay = 0;
        } else {
            if (this.messenger == null || !this.pendingStatus) {
                delay = 10100;
            }
        }
        XMPushService xMPushService = this.service;
        ResponseParser responseParser = this.connectionListener;
        xMPushService.q(responseParser);
        // Either broadcast right away or post the notification to run later
        notifyNow = true;
        if (notifyType == 1) {
            // Opens are deferred when the new state is binded, when t() is false, for reason 21,
            // or for reason 7 with extra "wait". Only other failed opens broadcast at once.
            if (this.state == ChannelState.binded || !xMPushService.t() || reason == 21 || (reason == 7 && "wait".equals(extraInfo))) {
                notifyNow = false;
            }
        } else if (notifyType == 2) {
            // A close is broadcast at once only when the service's t() check is true, and deferred
            // otherwise.
            notifyNow = xMPushService.t();
        } else if (notifyType == 3) {
            // A kick is deferred only when its extra info is "wait".
            notifyNow = !"wait".equals(extraInfo);
        } else {
            // Unknown notify types are never sent at once. They are always deferred.
            notifyNow = false;
        }
        if (notifyNow) {
            dispatchBroadcast(notifyType, reason, reasonMessage, extraInfo);
            return;
        }
        // Because the holder is shared, a newer deferred call overwrites the fields of one that
        // has not yet run.
        responseParser.notifyType = notifyType;
        responseParser.reason = reason;
        responseParser.extraInfo = extraInfo;
        responseParser.reasonMessage = reasonMessage;
        xMPushService.j(responseParser, delay);
    }
}
