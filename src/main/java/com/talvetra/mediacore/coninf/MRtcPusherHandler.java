package com.talvetra.mediacore.coninf;

/** Receives the pusher's stream-url changes and push level changes. */
public interface MRtcPusherHandler {
    void onPushChangeStreamUrl(String url);

    void onPushLevelChange(int level, int peak);
}
