package io.agora.rtc2;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public boolean mAutoRegisterAgoraExtensions = true;
    public final ArrayList<String> mExtensionList = new ArrayList<>();

    public void addExtension(String name) {
        mExtensionList.add(name);
    }
}
