// Stand-in for the photon push SDK's PhotonPushManager (wraps the Xiaomi, Huawei, Honor, Meizu, OPPO and vivo
// push services, none of which can run here): keeps the app's receiver and the alias/tags asked for; no vendor
// service answers, so no token ever arrives. init hands the device id to the SDK's PushIdentity. With Xiaomi push on
// (the receiver's isMiPushOpen), register starts the Xiaomi push service of the app's process with the app's id.
package com.galravan.photon.push;

import android.app.Application;
import android.content.Intent;

import com.galravan.photon.push.device.PushIdentity;
import com.galravan.photon.push.notification.MoNotify;
import com.xiaomi.push.service.XMPushService;

import java.util.LinkedHashSet;
import java.util.Set;

public class PhotonPushManager {
    private static final PhotonPushManager INSTANCE = new PhotonPushManager();
    public PushMessageReceiver receiver;
    public String appId;
    public String alias;
    public boolean registered;
    public final Set<String> tags = new LinkedHashSet<>();
    private Application app;

    public static PhotonPushManager getInstance() { return INSTANCE; }

    public void init(Application app, String appId, String deviceId, PushMessageReceiver receiver) {
        this.appId = appId;
        this.receiver = receiver;
        this.app = app;
        // The SDK's own device part (first-commit PushIdentity) keeps the push unique id.
        PushIdentity.getInstance().init(app, deviceId);
    }

    public void register() {
        registered = true;
        if (receiver != null && receiver.isMiPushOpen()) {
            app.startService(new Intent(app, XMPushService.class).putExtra("app_id", appId));
        }
    }
    public void registerWithAlias(String alias) { register(); this.alias = alias; }
    public void unRegister() { registered = false; }
    public void setAlias(String alias) { this.alias = alias; }
    public void unAlias(String alias) { if (alias.equals(this.alias)) this.alias = null; }
    public void setTag(String tag) { tags.add(tag); }
    public void removeTag(String tag) { tags.remove(tag); }
    public void setTagToAlias(String alias, String tag) { tags.add(alias + ":" + tag); }
    public void removeTagToAlias(String alias, String tag) { tags.remove(alias + ":" + tag); }
    public void onPushShow(MoNotify notify, boolean show) {}
    public void onPushClick(MoNotify notify) {}
}
