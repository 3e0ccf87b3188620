package callbacks;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The listener the live player is handed; kind names the role it was built for. Kind 25 (the
 * player role of LiveManager) hands the player's errors to the PlayerWrapper that owns it.
 */
public final class PlayerCallback implements IjkMediaPlayer.OnErrorListener {
    public final int kind;
    public engine.PlayerWrapper owner;

    public PlayerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onError(IjkMediaPlayer player, int what, int extra) {
        if (kind == 25 && owner != null) {
            owner.onPlayerError(what, extra);
        }
        return true;
    }
}
