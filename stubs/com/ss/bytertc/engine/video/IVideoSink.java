package com.ss.bytertc.engine.video;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public interface IVideoSink {
    void onFrame(IVideoFrame frame);
    int getRenderElapse();
}
