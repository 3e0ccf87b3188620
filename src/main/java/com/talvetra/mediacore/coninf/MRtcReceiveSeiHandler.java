package com.talvetra.mediacore.coninf;

/** Receives SEI data carried in a remote H.264 stream. */
public interface MRtcReceiveSeiHandler {
    void OnReceiveH264Sei(byte[] data, long timestamp, String userId);
}
