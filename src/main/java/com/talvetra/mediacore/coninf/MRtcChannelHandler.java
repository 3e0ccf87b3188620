package com.talvetra.mediacore.coninf;

/** Channel-level callbacks: key requests and data-stream messages. */
public interface MRtcChannelHandler {
    void onRequestChannelKey();

    void onStreamMessage(int uid, int streamId, byte[] data);

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);
}
