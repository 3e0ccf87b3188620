/*
 * Pairs a Flutter surface producer and its id with its current Surface and an optional listener.
 */
package engine

import android.view.Surface
import app.session.SurfaceCallback
import io.flutter.view.TextureRegistry

data class TextureInfo(
    val textureId: Long,
    var surface: Surface?,
    val textureEntry: TextureRegistry.SurfaceProducer,
    val surfaceReadyListener: SurfaceCallback?,
)
