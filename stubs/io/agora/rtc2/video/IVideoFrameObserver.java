package io.agora.rtc2.video;

/** Stand-in for the Agora RTC SDK's video-frame observer (io.agora.rtc2.video); the SDK cannot be had here, and the stand-in engine hands it no frames. */
public interface IVideoFrameObserver {
}
