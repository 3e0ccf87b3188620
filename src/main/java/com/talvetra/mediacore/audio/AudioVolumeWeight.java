package com.talvetra.mediacore.audio;

/** One speaker's entry in a volume report: uid, volume 0..1, voice pitch and voice activity. */
public class AudioVolumeWeight {
    public int uid;
    public float volume;
    public double voicePitch;
    public int vad;
}
