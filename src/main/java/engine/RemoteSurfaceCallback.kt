/*
 * Keeps a TextureInfo's surface in step with its Flutter producer and passes surface creation and
 * destruction to an optional SurfaceCallback.
 */
package engine

import android.util.Log
import app.session.SurfaceCallback
import io.flutter.view.TextureRegistry

class RemoteSurfaceCallback(
    private val info: TextureInfo,
    private val listener: SurfaceCallback?
) : TextureRegistry.SurfaceProducer.Callback {
    override fun onSurfaceAvailable() {
        super.onSurfaceAvailable()
        Log.e("MMLiveEngineWrapper", "remoteOnSurfaceAvailable: " + info.surface)
        // Refreshed from the producer before the listener receives it.
        info.surface = info.textureEntry.surface
        listener?.onSurfaceCreated(info.surface)
    }

    override fun onSurfaceDestroyed() {
        listener?.onSurfaceDestroyed(info.surface)
    }
}
