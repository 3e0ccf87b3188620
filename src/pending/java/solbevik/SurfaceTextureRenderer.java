/*
 * Sets up an external OES texture and SurfaceTexture for a renderer and hands a Surface over it to
 * a video sink under surfaceId. initSurface runs the base setup, creates the texture and
 * SurfaceTexture when missing, wraps them in a new Surface and registers this object for
 * frame-available events. Each event reschedules one MaintenanceTask on the handler after
 * frameIntervalMs, so a burst of frames yields a single delayed callback. destroy drops the
 * SurfaceTexture reference before the base teardown, and getChild returns the renderer itself.
 */
package solbevik;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import app.dispatch2.MaintenanceTask;

import com.talvetra.mediacore.sink.CongressUtil;

import core.CoreHolder;
import core.CoreInfo;

import frames.FrameListener;

import rendering.BaseRenderer;

import render.gl.Child;

public final class SurfaceTextureRenderer extends BaseRenderer implements FrameListener, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Delay passed to postDelayed for each frame; frames arriving closer together than this
     * collapse into one callback.
     */
    public long frameIntervalMs;
    public CongressUtil sink;
    public long surfaceId;
    public MaintenanceTask frameCallback;
    public Handler handler;

    @Override
    public final void destroy() {
        surfaceTexture = null;
        int level = CoreInfo.level;
        CoreHolder.INSTANCE.getClass();
        super.destroy();
    }

    @Override
    public final Child getChild() {
        return this;
    }

    @Override
    public final void initSurface() {
        super.initSurface();
        // The texture and SurfaceTexture are made only once, but every call still wraps a new
        // Surface and re-registers the listener.
        if (surfaceTexture == null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            // A SurfaceTexture writes into the external OES target, so filtering and edge clamping
            // are set on that target.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.textureId = textures[0];
            surfaceTexture = new SurfaceTexture(textureId);
        }
        SurfaceTexture texture = surfaceTexture;
        Surface surface = new Surface(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
        CongressUtil currentSink = sink;
        // Without a sink the Surface is created but not handed on.
        if (currentSink != null) {
            currentSink.setVideoSurface(surfaceId, surface);
        }
    }

    @Override
    public final void releaseSurface() {
        int textureId = this.textureId;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        boolean restore = this.restoreRequired;
        if (restore) {
            this.textureId = textureId;
            this.surfaceTexture = surfaceTexture;
            this.updateCount = 1;
            this.dirty = true;
        }
        super.releaseSurface();
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        int level = CoreInfo.level;
        CoreHolder.INSTANCE.getClass();
        // Created lazily on the first frame and then reused, so removeCallbacks matches the
        // pending instance.
        if (this.frameCallback == null) {
            this.frameCallback = new MaintenanceTask(this, 2);
        }

        Handler currentHandler = this.handler;
        // Without a handler, frames only trigger creation of the callback.
        if (currentHandler != null) {
            // Debounce: only the last frame within the interval triggers the callback.
            currentHandler.removeCallbacks(this.frameCallback);
            // With frameIntervalMs 33 and frames at 0, 10 and 20 ms, each post replaces the
            // previous one, so the callback runs once, at 53 ms.
            currentHandler.postDelayed(this.frameCallback, this.frameIntervalMs);
        }
    }
}
