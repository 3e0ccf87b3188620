/*
 * Creates a PlatformVideoPlayer for each platform view Flutter requests, and gives each one its
 * own new SurfaceTexture entry from the registry passed in at construction.
 */
package app.velvelor.video

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.view.TextureRegistry

/**
 * Builds views for the "platform_video_player" type registered by SdkVelveLorPlugin.
 */
class PlatformVideoPlayerFactory(
    private val context: Context,
    private val textureRegistry: TextureRegistry
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        if (args is Map<*, *>) {
        }
        val surfaceTextureEntry = textureRegistry.createSurfaceTexture()
        // Uses the context passed to this factory's constructor, not the one Flutter passes to
        // create.
        return PlatformVideoPlayer(
            context = this.context,
            textureEntry = surfaceTextureEntry
        )
    }
}
