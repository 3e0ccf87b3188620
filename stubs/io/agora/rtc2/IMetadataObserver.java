package io.agora.rtc2;

import io.agora.rtc2.video.AgoraMetadata;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public interface IMetadataObserver {
    int getMaxMetadataSize();
    void onMetadataReceived(AgoraMetadata metadata);
    byte[] onReadyToSendMetadata(long timeStampMs, int sourceType);
}
