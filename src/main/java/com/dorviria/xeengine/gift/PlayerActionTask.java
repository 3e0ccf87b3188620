/*
 * Defers a start or stop notification for a player callback. Kind 0 calls notifyStart, and every
 * other value, such as 1 or -1, calls notifyStop.
 */
package com.dorviria.xeengine.gift;

// Runs one of the player callback's start/stop handlers, chosen by kind
public final class PlayerActionTask implements Runnable {
    public final int kind;
    public final GiftPlayer.PlayerCallback player;

    public PlayerActionTask(GiftPlayer.PlayerCallback player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GiftPlayer.PlayerCallback.notifyStart(this.player);
                break;
            default:
                GiftPlayer.PlayerCallback.notifyStop(this.player);
                break;
        }
    }
}
