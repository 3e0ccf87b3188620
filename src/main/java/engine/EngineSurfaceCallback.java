/*
 * Reacts to the Flutter surface producer reporting a new surface for a wrapped live engine. It
 * stores the producer's surface on the camera texture, logs it, and posts a SurfaceUpdateTask to
 * the main thread with the engine's camera config.
 */
package engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callback2.MMLiveEngine;

import camera.PreviewConfig;

import io.flutter.view.TextureRegistry;

import oh.SurfaceUpdateTask;

public final class EngineSurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final EngineWrapper engine;

    public EngineSurfaceCallback(EngineWrapper engineWrapper) {
        this.engine = engineWrapper;
    }

    public final void onSurfaceAvailable() {
        TextureRegistry.SurfaceProducer.Callback.super.onSurfaceAvailable();
        EngineWrapper engineWrapper = this.engine;
        MMLiveEngine mMLiveEngine = engineWrapper.engine;
        // Null when the wrapper has no engine yet; the task is still posted, with a null config.
        PreviewConfig cameraConfig = mMLiveEngine != null ? mMLiveEngine.getCameraConfig() : null;
        TextureInfo textureInfo = engineWrapper.cameraTexture;
        if (textureInfo != null) {
            // Stores the producer's current surface on the texture, replacing whatever surface it
            // held before.
            textureInfo.setSurface(textureInfo.getTextureEntry().getSurface());
        }
        TextureInfo textureInfo2 = engineWrapper.cameraTexture;
        Log.e("MMLiveEngineWrapper", "onSurfaceAvailable: " + (textureInfo2 != null ? textureInfo2.getSurface() : null));
        // Posting to the main looper runs the update later on the UI thread, after this callback
        // has returned.
        new Handler(Looper.getMainLooper()).post(new SurfaceUpdateTask(engineWrapper, cameraConfig, 19));
    }

    /**
     * Leaves the wrapper's texture state untouched when the surface goes away.
     */
    public final void onSurfaceDestroyed() {
    }
}
