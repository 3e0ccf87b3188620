// Stand-in for the CSJ video player SDK (TTVideoEngine, vendor AAR, not served): settings are dropped, nothing plays.
package com.bykv.vk.component.ttvideo;

import android.content.Context;
import com.bykv.vk.component.ttvideo.log.VideoEventEngineUploader;

public class TTVideoEngine {
    public TTVideoEngine(Context context, int type) {}

    public static void setCacheInfoLists(String[] keys, long[] sizes) {}

    public static void setStringValue(int key, String value) {}

    public static void setIntValue(int key, int value) {}

    public static void setVideoEventUploader(VideoEventEngineUploader uploader) {}

    public static void startDataLoader(Context context) {}

    public void setIntOption(int key, int value) {}

    public void setMaxRetryCount(int count) {}

    public void setScreenOnWhilePlaying(boolean on) {}
}
