// Stand-in for the face-verification SDK's response log (com.veldavan.face.utils.LogUtils): the SDK keeps
// server responses only in its debug builds, so nothing is kept here.
package com.veldavan.face.utils;

public class LogUtils {
    public static boolean needLog() {
        return false;
    }

    public static void save(String bizId, String name, String content) {
    }
}
