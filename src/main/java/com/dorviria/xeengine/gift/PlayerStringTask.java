/*
 * Defers delivering one text to a player callback. Kind 0 sends it as a response, 1 as logs and 2
 * as a statistic result. Any other kind, such as 3 or -1, reports it as an error. Unlike the
 * sibling tasks, this constructor takes kind first.
 */
package com.dorviria.xeengine.gift;

// Passes a text to one of the player callback's handlers, chosen by kind
public final class PlayerStringTask implements Runnable {
    public final int kind;
    public final GiftPlayer.PlayerCallback player;
    public final String text;

    public PlayerStringTask(int kind, GiftPlayer.PlayerCallback player, String text) {
        this.kind = kind;
        this.player = player;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GiftPlayer.PlayerCallback.notifyResponse(this.player, this.text);
                break;
            case 1:
                GiftPlayer.PlayerCallback.notifyLogs(this.player, this.text);
                break;
            case 2:
                GiftPlayer.PlayerCallback.notifyStatisticResult(this.player, this.text);
                break;
            default:
                GiftPlayer.PlayerCallback.notifyError(this.player, this.text);
                break;
        }
    }
}
