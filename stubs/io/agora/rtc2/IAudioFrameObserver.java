package io.agora.rtc2;

/** Stand-in for the Agora RTC SDK's audio-frame observer (io.agora.rtc2); the SDK cannot be had here, and the stand-in engine hands it no frames. */
public interface IAudioFrameObserver {
}
