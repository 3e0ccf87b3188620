// Stand-in for the photon push SDK's notification message.
package com.galravan.photon.push.notification;

import java.util.Map;

public class MoNotify {
    public String id, toPkg, type, title, desc, action, icon, soundType, channelId;
    public Integer actionType, sound, backgroundShow, vibrate, light, logType, multi;
    public Long time, showTime, showExpire;
    public Boolean popNotify, autoCancel;
    public Map<?, ?> data;
}
