// Stand-in for the XEngine gift SDK's player (native renderer, not served): it reads the gift, but with no
// renderer here every play ends at once as failed (code -1), never as played.
package com.dorviria.xeengine.gift;

public class GiftPlayer {
    public final XEVirtualGiftView view;
    private GiftPlayerListener listener;
    public String playerType;
    public String hotfixPatch;
    public boolean logEnable, muted;
    public float volume = 1f;

    public GiftPlayer(XEVirtualGiftView view) {
        this.view = view;
    }

    public void setListener(GiftPlayerListener listener) { this.listener = listener; }

    public void play(GiftEntity gift) {
        if (listener == null) return;
        listener.onGiftPrepared(this, gift);
        listener.onLordaNixFailed(this, gift, -1, "XEngine renderer not available");
    }

    public boolean isPlaying() { return false; }

    public void stop() {}

    public void release() {}

    public void setHotfixPatch(String path) { hotfixPatch = path; }

    public void setLogEnable(boolean enable) { logEnable = enable; }

    public void setMute(boolean mute) { muted = mute; }

    public void setPlayerType(String type) { playerType = type; }

    public void setVolume(float volume) { this.volume = volume; }

    /** The native player's play step: with no renderer here it plays nothing. */
    public static void performPlay(GiftPlayer player) {}

    /** The native player's start/stop steps: nothing runs here. */
    public static final class PlaybackControl {
        public static void handleStart(GiftPlayer player) {}

        public static void handleStop(GiftPlayer player) {}
    }

    /** The native player's callback hooks: no native events arrive here, so they do nothing. */
    public static class PlayerCallback {
        public static void notifyStart(PlayerCallback callback) {}

        public static void notifyStop(PlayerCallback callback) {}

        public static void notifyResponse(PlayerCallback callback, String text) {}

        public static void notifyLogs(PlayerCallback callback, String text) {}

        public static void notifyStatisticResult(PlayerCallback callback, String text) {}

        public static void notifyError(PlayerCallback callback, String text) {}

        public static void notifyProgress(PlayerCallback callback, GiftProgress progress) {}
    }
}
