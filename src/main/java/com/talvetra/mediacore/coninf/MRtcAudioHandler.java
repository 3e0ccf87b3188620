package com.talvetra.mediacore.coninf;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

/** Receives the engine's volume reports. */
public interface MRtcAudioHandler {
    void onAudioVolumeIndication(AudioVolumeWeight[] weights, int totalVolume);
}
