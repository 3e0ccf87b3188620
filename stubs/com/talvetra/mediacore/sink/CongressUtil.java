package com.talvetra.mediacore.sink;

/**
 * Stand-in for the media core's native YUV renderer (a JNI library that cannot load here): it
 * draws nothing and keeps only the last frame handed to it.
 */
public final class CongressUtil {
    public static int lastUid;
    public static byte[] lastData;

    public static void renderYuvData(int uid, byte[] data, int width, int height) {
        lastUid = uid;
        lastData = data;
    }
}
