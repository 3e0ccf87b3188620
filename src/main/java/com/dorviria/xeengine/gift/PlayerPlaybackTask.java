/*
 * Defers one playback step for a player as a Runnable. Kind 0 runs the start handler and kind 1
 * the stop handler. Any other kind, for example 2, falls through to performPlay.
 */
package com.dorviria.xeengine.gift;

// Runs one of the player's playback steps, chosen by kind
public final class PlayerPlaybackTask implements Runnable {
    public final int kind;
    public final GiftPlayer player;

    public PlayerPlaybackTask(GiftPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GiftPlayer.PlaybackControl.handleStart(this.player);
                return;
            case 1:
                GiftPlayer.PlaybackControl.handleStop(this.player);
                return;
            default:
                GiftPlayer.performPlay(this.player);
                return;
        }
    }
}
