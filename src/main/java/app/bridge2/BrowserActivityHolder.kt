package app.bridge2

import android.graphics.SurfaceTexture
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface

/**
 * The state of the player's offscreen render thread (TaskThread kind 1, "ijkPlayRender"): its EGL objects,
 * the locks and flags it waits on, and the renderer the render mode picks.
 */
class BrowserActivityHolder(val surfaceTexture: SurfaceTexture, val outputSurface: Any) {
    /** Draws the latest frame of the surface texture into a viewport. */
    interface FrameRenderer {
        fun updateRect(x: Int, y: Int, width: Int, height: Int)
        fun checkGlError(op: String)
        fun drawFrame()
    }

    /** The texture renderer, with the GL handles the render thread deletes on release. */
    abstract class TextureRender : FrameRenderer {
        var program = 0
        var vertexShader = 0
        var fragmentShader = 0
        var textureId = 0
    }

    val startLock = Any()
    val setupLock = Any()
    val frameLock = Any()
    @Volatile var stopRequested = false
    @Volatile var renderThread: Thread? = null
    var setupPending = true
    var frameAvailable = false
    var renderEnabled = true
    var firstFrameTime = 0L
    var renderMode: Enum<*>? = null
    val heightBuffer = IntArray(1)
    val widthBuffer = IntArray(1)
    var viewportX = 0
    var viewportY = 0
    var textureRender: TextureRender? = null
    var frameRenderer: FrameRenderer? = null
    var egl: EGL10? = null
    var eglDisplay: EGLDisplay? = EGL10.EGL_NO_DISPLAY
    var eglContext: EGLContext? = EGL10.EGL_NO_CONTEXT
    var eglSurface: EGLSurface? = EGL10.EGL_NO_SURFACE
    var secondarySurface: EGLSurface? = EGL10.EGL_NO_SURFACE

    companion object {
        /** Makes an EGL context current on the calling thread with a window surface on [outputSurface]. */
        @JvmStatic
        fun setupEgl(holder: BrowserActivityHolder) {
            val egl = EGLContext.getEGL() as EGL10
            val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(display, IntArray(2))
            val configs = arrayOfNulls<javax.microedition.khronos.egl.EGLConfig>(1)
            val attribs = intArrayOf(EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE)
            egl.eglChooseConfig(display, attribs, configs, 1, IntArray(1))
            val context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
                intArrayOf(0x3098, 2, EGL10.EGL_NONE))
            val surface = egl.eglCreateWindowSurface(display, configs[0], holder.outputSurface, null)
            egl.eglMakeCurrent(display, surface, surface, context)
            holder.egl = egl
            holder.eglDisplay = display
            holder.eglContext = context
            holder.eglSurface = surface
        }
    }
}
