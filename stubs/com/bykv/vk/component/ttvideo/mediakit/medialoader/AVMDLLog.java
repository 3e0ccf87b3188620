// Stand-in for the CSJ video player SDK (TTVideoEngine, vendor AAR, not served): settings are dropped, nothing plays.
package com.bykv.vk.component.ttvideo.mediakit.medialoader;

public final class AVMDLLog {
    public static void turnOn(int type, int level) {}
}
