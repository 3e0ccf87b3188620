package app.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

import java.io.ByteArrayInputStream;
import java.util.Map;

import app.push.BasePacket;
import app.push.ProtocolReader;
import app.push.XmPushActionSendMessage;
import logging.Logger2;

/**
 * Stands in for the Xiaomi push SDK's packet handler of the push service (kept under the app's package): the SDK's
 * handling of a received packet is not in the tree, so it logs it; a message ("SECMSG", an XmPushActionSendMessage)
 * whose params carry a gotoStr is shown as a notification that opens the app's launch activity with that gotoStr
 * (title and text from the params "title" and "description").
 */
public final class JobServiceHolder {
    public final XMPushService service;

    public JobServiceHolder(XMPushService service) {
        this.service = service;
    }

    public void dispatchPacket(BasePacket packet) throws Exception {
        Logger2.debug("received packet " + packet.header.command + " on channel " + packet.header.channelId);
        if (!"SECMSG".equals(packet.header.command) || packet.payload == null) return;
        XmPushActionSendMessage message = new XmPushActionSendMessage();
        message.read(new ProtocolReader(new ByteArrayInputStream(packet.payload), null));
        Map params = message.params;
        if (params == null || params.get("gotoStr") == null) return;
        Intent open = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        open.putExtra("gotoStr", (String) params.get("gotoStr"));
        PendingIntent tap = PendingIntent.getActivity(service, message.id.hashCode(), open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(service, "push")
                .setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle((String) params.get("title"))
                .setContentText((String) params.get("description"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(message.id, 0, notification);
    }
}
