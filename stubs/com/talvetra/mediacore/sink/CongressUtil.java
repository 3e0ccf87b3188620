package com.talvetra.mediacore.sink;

import android.view.Surface;

/**
 * Stand-in for the media core's native YUV renderer (a JNI library that cannot load here): it
 * draws nothing.
 */
public final class CongressUtil {
    public static void renderYuvData(int uid, byte[] data, int width, int height) {
    }

    /** The surface a user's video would be drawn on; nothing is drawn. */
    public void setVideoSurface(int uid, Surface surface) {
    }
}
