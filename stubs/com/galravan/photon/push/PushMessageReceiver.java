// Stand-in for the photon push SDK's PushMessageReceiver: the callbacks the SDK calls on the app's receiver.
package com.galravan.photon.push;

import com.galravan.photon.push.msg.MoMessage;
import com.galravan.photon.push.notification.MoNotify;

public class PushMessageReceiver {
    public boolean isMiPushOpen() { return false; }
    public boolean isHuaweiPushOpen() { return false; }
    public boolean isHonorPushOpen() { return false; }
    public boolean isMeizuPushOpen() { return false; }
    public boolean isOppoPushOpen() { return false; }
    public boolean isVivoPushOpen() { return false; }
    public void onCommand(int typeCode, int timestamp, String payload) {}
    public boolean onNotificationMessageClicked(MoNotify notify) { return false; }
    public boolean onNotificationShow(MoNotify notify) { return false; }
    public void onReceivePassThroughMessage(MoMessage message) {}
    public void onToken(int typeCode, String token, String message) {}
}
