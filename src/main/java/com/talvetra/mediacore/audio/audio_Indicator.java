package com.talvetra.mediacore.audio;

/**
 * The media core's audio level indicator: it takes the pipeline's raw audio for the user set with
 * {@link #setUserID} until released.
 */
public final class audio_Indicator {
    public String userId;
    public boolean released;

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public void release() {
        released = true;
    }
}
