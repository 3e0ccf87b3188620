package com.ss.bytertc.base.media;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class SurfaceTextureHelper {
    public static void a(SurfaceTextureHelper helper) {}

    public static void b(SurfaceTextureHelper helper) {}

    public static void e(SurfaceTextureHelper helper) {}

    public static void g(SurfaceTextureHelper helper) {}
}
