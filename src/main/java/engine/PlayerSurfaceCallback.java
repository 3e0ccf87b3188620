/*
 * Reattaches player output when the Flutter surface producer reports a new surface. The producer's
 * current surface is handed to the IjkMediaPlayer kept in the wrapper's LiveManager.
 */
package engine;

import agora.common.GlContext;

import android.view.Surface;

import app.common3.LiveManager;

import io.flutter.view.TextureRegistry;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerSurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final PlayerWrapper owner;

    public PlayerSurfaceCallback(PlayerWrapper playerWrapper) {
        this.owner = playerWrapper;
    }

    public final void onSurfaceAvailable() {
        TextureRegistry.SurfaceProducer.Callback.super.onSurfaceAvailable();
        PlayerWrapper playerWrapper = this.owner;
        LiveManager liveManager = playerWrapper.player;
        // With no LiveManager the new surface is ignored.
        if (liveManager != null) {
            TextureRegistry.SurfaceProducer surfaceProducer = playerWrapper.textureEntry;
            // A missing producer yields a null surface, and that null is still passed on to
            // setSurface.
            Surface surface = surfaceProducer != null ? surfaceProducer.getSurface() : null;
            int i = GlContext.a;
            // holder must be an IjkMediaPlayer or null; any other object makes this cast throw
            // ClassCastException.
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) liveManager.holder;
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.setSurface(surface);
            }
        }
    }

    public final void onSurfaceDestroyed() {
    }
}
