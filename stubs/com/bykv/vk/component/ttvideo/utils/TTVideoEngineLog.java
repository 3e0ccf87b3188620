// Stand-in for the CSJ video player SDK (TTVideoEngine, vendor AAR, not served): settings are dropped, nothing plays.
package com.bykv.vk.component.ttvideo.utils;

public final class TTVideoEngineLog {
    public static void turnOn(int type, int level) {}
}
