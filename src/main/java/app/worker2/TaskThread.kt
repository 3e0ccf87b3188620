/*
 * Runs one of four kinds of background work on its own thread, chosen by the constructor that
 * built it: invoking a callback, driving an OpenGL render loop for a BrowserActivityHolder,
 * sending an HTTP GET ping built from a map of query parameters, or running a connection's socket
 * read loop. Each constructor fixes a numeric task kind and the object to work on, and run() casts
 * target back according to that kind. The render kind coordinates with other threads through the
 * holder's startLock, setupLock and frameLock monitors and its stopRequested and frameAvailable
 * flags. It draws frames until the thread is interrupted or a stop is requested, then releases GL
 * objects and EGL state on this same thread.
 */
package app.worker2

import android.net.Uri
import android.opengl.GLES20
import android.util.Log
import app.bridge2.BrowserActivityHolder
import app.push.Connection2
import connection.ConnectionEvent
import connection.NetworkUtils
import video.LogApi

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLSurface


class TaskThread : Thread {
    /**
     * Selects the branch in run(): 0 invokes the callback, 1 runs the render loop, 2 sends the
     * ping, and 3 or any other value runs the connection read loop.
     */
    val taskType: Int
    /**
     * Its real type follows from taskType alone; run() casts without checking, so the pairing set
     * by each constructor must be kept.
     */
    val target: Any

    constructor(map: HashMap<String, String>) : super() {
        taskType = 2
        target = map
    }

    constructor(function0: Function0<Unit>) : super() {
        taskType = 0
        target = function0
    }

    constructor(connection: Connection2, name: String) : super(name) {
        taskType = 3
        target = connection
    }

    constructor(holder: BrowserActivityHolder) : super("ijkPlayRender") {
        taskType = 1
        target = holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskType) {
            0 -> (target as Function0<Unit>).invoke()
            1 -> {
                val holder = target as BrowserActivityHolder
                // Wakes every thread waiting on startLock, which signals that the render thread is
                // now running before any frame is drawn.
                synchronized(holder.startLock) { (holder.startLock as java.lang.Object).notifyAll() }
                // stopRequested is checked before the first frame and after each one, so a stop
                // requested before start draws nothing, yet teardown below still runs.
                do {
                    if (holder.stopRequested) {
                        break
                    }
                    srender(holder)
                } while (!Thread.interrupted() && !holder.stopRequested)
                // GL deletion and EGL release happen on the thread that rendered, after the loop
                // has ended, so no frame can be in progress while the objects are destroyed.
                releaseRender(holder)
                holder.renderThread = null
            }
            2 -> {
                val map = target as HashMap<String, String>
                val config: Uri.Builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps")
                    .buildUpon()
                // Each map entry becomes one query parameter, in the HashMap's iteration order,
                // which is not defined.
                for (key in map) {
                    config.appendQueryParameter(key.key, key.value)
                }
                val convertUrlToString = config.build().toString()
                try {
                    val connection = URL(convertUrlToString).openConnection() as HttpURLConnection
                    try {
                        // Reading responseCode sends the request; no body is read. Only codes
                        // outside 200–299 are logged, so 204 passes silently while 404 or 500 logs
                        // a warning.
                        val responseCode = connection.responseCode
                        if (responseCode < 200 || responseCode >= 300) {
                            Log.w(
                                "HttpUrlPinger",
                                "Received non-success response code ${responseCode} from pinging URL: ${convertUrlToString}"
                            )
                        }
                    } finally {
                        // Runs whether the status read succeeds or throws, so the connection is
                        // released on every path.
                        connection.disconnect()
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // Every failure in this branch is only logged; the thread then ends normally
                    // and nothing is retried.
                    Log.w(
                        "HttpUrlPinger",
                        "Error while parsing ping URL: ${convertUrlToString}. ${e.message}", e
                    )
                } catch (e: IOException) {
                    Log.w(
                        "HttpUrlPinger",
                        "Error while pinging URL: ${convertUrlToString}. ${e.message}", e
                    )
                } catch (e: RuntimeException) {
                    Log.w(
                        "HttpUrlPinger",
                        "Error while pinging URL: ${convertUrlToString}. ${e.message}", e
                    )
                }
            }
            else -> {
                val connection = target as Connection2
                try {
                    val worker = connection.socketWorker
                    try {
                        // Any exception from readLoop reaches the outer handler unless it is an
                        // IOException raised after the worker was closed.
                        worker.readLoop()
                    } catch (e: IOException) {
                        // I/O errors after the worker was closed are expected
                        if (!worker.closed) {
                            throw e
                        }
                    }
                } catch (e: Exception) {
                    // Any failure other than an IOException on a closed worker lands here; the
                    // connection's dispatcher then receives an event with code 9 that carries the
                    // exception.
                    NetworkUtils.checkState()
                    connection.dispatcher.dispatch(ConnectionEvent(connection, 9, e))
                }
            }
        }
    }

    /**
     * Performs one loop iteration: optional EGL setup under setupLock, a bounded wait for a new
     * frame under frameLock, then drawing with the renderer chosen by renderMode.
     */
    private fun srender(browserActivityHolder: BrowserActivityHolder) {
        synchronized(browserActivityHolder.setupLock) {
            // setupPending is consumed once: EGL is set up, the surface is cleared to transparent
            // black and swapped, and the flag is reset.
            if (browserActivityHolder.setupPending) {
                BrowserActivityHolder.setupEgl(browserActivityHolder)
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
                val eglSurface: EGLSurface? = browserActivityHolder.eglSurface
                if (eglSurface != EGL10.EGL_NO_SURFACE) {
                    browserActivityHolder.egl!!.eglSwapBuffers(browserActivityHolder.eglDisplay, eglSurface)
                }
                // The notifyAll below runs on every iteration, not only after setup, so waiters on
                // setupLock are always woken within one frame period.
                browserActivityHolder.setupPending = false
            }
            (browserActivityHolder.setupLock as java.lang.Object).notifyAll()
        }
        synchronized(browserActivityHolder.frameLock) {
            // The wait lasts at most 40 ms, so without a notify the loop still draws about 25
            // times a second; frameAvailable is cleared in both cases.
            if (!browserActivityHolder.frameAvailable) {
                // An interrupt that arrives during this wait sets the flag again here, so the
                // loop's interrupted() check still sees it and ends the loop.
                try {
                    (browserActivityHolder.frameLock as java.lang.Object).wait(40)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            browserActivityHolder.frameAvailable = false
        }
        // Ordinal 0 draws with textureRender and 1 with frameRenderer; any other ordinal draws
        // nothing this iteration.
        var tipsId: Int = LogApi.ordinalOf(browserActivityHolder.renderMode)
        // These arrays are reused across frames; eglQuerySurface writes the surface size into
        // index 0.
        val arrayOfInt0: IntArray = browserActivityHolder.heightBuffer
        val arrayOfInt1: IntArray = browserActivityHolder.widthBuffer
        if (tipsId == 0) {
            try {
                if (browserActivityHolder.textureRender != null) {
                    if (browserActivityHolder.eglSurface != EGL10.EGL_NO_SURFACE) {
                        browserActivityHolder.egl!!.eglQuerySurface(
                            browserActivityHolder.eglDisplay,
                            browserActivityHolder.eglSurface,
                            EGL10.EGL_HEIGHT,
                            arrayOfInt0
                        )
                        browserActivityHolder.egl!!.eglQuerySurface(
                            browserActivityHolder.eglDisplay,
                            browserActivityHolder.eglSurface,
                            EGL10.EGL_WIDTH,
                            arrayOfInt1
                        )
                    }
                    // If no surface exists, the queries are skipped and the arrays keep the last
                    // size. A zero in either dimension, such as width 1080 with height 0, skips
                    // the viewport update.
                    if (!(arrayOfInt1[0] == 0 || arrayOfInt0[0] == 0)) {
                        Log.d(
                            "fakeSurface",
                            "updateRec mEGLSurface width = " + arrayOfInt1[0] + ";mEGLSurface hight =" + arrayOfInt0[0]
                        )
                        browserActivityHolder.textureRender!!.updateRect(
                            browserActivityHolder.viewportX,
                            browserActivityHolder.viewportY,
                            arrayOfInt1[0],
                            arrayOfInt0[0]
                        )
                    }
                    browserActivityHolder.textureRender!!.checkGlError("before updateTexImage")
                    // The newest frame is latched even when renderEnabled is false, so frames are
                    // consumed without being drawn.
                    browserActivityHolder.surfaceTexture.updateTexImage()
                    if (browserActivityHolder.renderEnabled) {
                        // A value of 0 means no frame has been drawn yet; the time is recorded
                        // only once, at the first drawn frame.
                        if (browserActivityHolder.firstFrameTime == 0L) {
                            browserActivityHolder.firstFrameTime = System.currentTimeMillis()
                        }
                        browserActivityHolder.textureRender!!.drawFrame()
                        val eGL10: EGL10? = browserActivityHolder.egl
                        if (eGL10 != null) {
                            val eGLSurface: EGLSurface? = browserActivityHolder.eglSurface
                            if (eGLSurface != EGL10.EGL_NO_SURFACE) {
                                val display = browserActivityHolder.eglDisplay
                                if (display != EGL10.EGL_NO_DISPLAY) {
                                    // The swap happens only when the EGL object, the surface and
                                    // the display are all present.
                                    eGL10.eglSwapBuffers(display, eGLSurface)
                                }
                            }
                        }
                    }
                }
            } catch (th: Exception) {
                // Any exception in this branch, including a null hit by a !! assertion, is logged
                // and swallowed, and the loop goes on to the next iteration.
                Log.d("fakeSurface", " mSurfaceTexture.updateTexImage exception ")
            }
        } else if (tipsId == 1) {
            // Mirrors the mode 0 branch but with frameRenderer, which is never released in
            // releaseRender.
            try {
                if (browserActivityHolder.frameRenderer != null) {
                    if (browserActivityHolder.eglSurface != EGL10.EGL_NO_SURFACE) {
                        browserActivityHolder.egl!!.eglQuerySurface(
                            browserActivityHolder.eglDisplay,
                            browserActivityHolder.eglSurface,
                            EGL10.EGL_HEIGHT,
                            arrayOfInt0
                        )
                        browserActivityHolder.egl!!.eglQuerySurface(
                            browserActivityHolder.eglDisplay,
                            browserActivityHolder.eglSurface,
                            EGL10.EGL_WIDTH,
                            arrayOfInt1
                        )
                    }
                    if (!(arrayOfInt1[0] == 0 || arrayOfInt0[0] == 0)) {
                        Log.d(
                            "fakeSurface",
                            "updateRec mEGLSurface width = " + arrayOfInt1[0] + ";mEGLSurface hight =" + arrayOfInt0[0]
                        )
                        browserActivityHolder.frameRenderer!!.updateRect(
                            browserActivityHolder.viewportX,
                            browserActivityHolder.viewportY,
                            arrayOfInt1[0],
                            arrayOfInt0[0]
                        )
                    }
                    browserActivityHolder.frameRenderer!!.checkGlError("before updateTexImage")
                    browserActivityHolder.surfaceTexture.updateTexImage()
                    if (browserActivityHolder.renderEnabled) {
                        if (browserActivityHolder.firstFrameTime == 0L) {
                            browserActivityHolder.firstFrameTime = System.currentTimeMillis()
                        }
                        browserActivityHolder.frameRenderer!!.drawFrame()
                        val eGL102: EGL10? = browserActivityHolder.egl
                        if (eGL102 != null) {
                            val eGLSurface: EGLSurface? = browserActivityHolder.eglSurface
                            if (eGLSurface != EGL10.EGL_NO_SURFACE) {
                                val display = browserActivityHolder.eglDisplay
                                if (display != EGL10.EGL_NO_DISPLAY) {
                                    eGL102.eglSwapBuffers(display, eGLSurface)
                                }
                            }
                        }
                    }
                }
            } catch (th2: Exception) {
                Log.d("fakeSurface", " mSurfaceTexture.updateTexImage exception ")
            }
        }
    }

    /**
     * Order matters: the final clear and swap happen and the program, shaders and texture are
     * deleted while the context is still usable, and only then are the surfaces destroyed and the
     * context unbound, destroyed and terminated.
     */
    private fun releaseRender(browserActivityHolder: BrowserActivityHolder) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        val eGLSurface: EGLSurface? = browserActivityHolder.eglSurface
        val eGLSurface2: EGLSurface = EGL10.EGL_NO_SURFACE
        if (eGLSurface != eGLSurface2) {
            browserActivityHolder.egl!!.eglSwapBuffers(browserActivityHolder.eglDisplay, eGLSurface)
        }
        // Only textureRender's GL objects are deleted here; frameRenderer keeps its own.
        val textureRender = browserActivityHolder.textureRender
        if (textureRender != null) {
            val program = textureRender.program
            if (program != 0) {
                GLES20.glDeleteProgram(program)
                // Each handle is zeroed after deletion, so a repeated release skips it instead of
                // deleting it twice.
                textureRender.program = 0
            }
            val vertexShader = textureRender.vertexShader
            if (vertexShader != 0) {
                GLES20.glDeleteShader(vertexShader)
                textureRender.vertexShader = 0
            }
            val fragmentShader = textureRender.fragmentShader
            if (fragmentShader != 0) {
                GLES20.glDeleteShader(fragmentShader)
                textureRender.fragmentShader = 0
            }
            val textureId = textureRender.textureId
            // Only ids above zero are deleted; zero marks a texture that is absent or already
            // deleted.
            if (textureId > 0) {
                GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                textureRender.textureId = 0
            }
            Log.e("TextureRender", "destroy: ")
            browserActivityHolder.textureRender = null
        }
        val eGL10: EGL10? = browserActivityHolder.egl
        if (eGL10 != null) {
            // The secondary surface is destroyed before the main surface, and both fields are
            // reset to EGL_NO_SURFACE.
            val eGLSurface3: EGLSurface? = browserActivityHolder.secondarySurface
            if (eGLSurface3 != eGLSurface2) {
                eGL10.eglDestroySurface(browserActivityHolder.eglDisplay, eGLSurface3)
                browserActivityHolder.secondarySurface = eGLSurface2
            }
            val eGLSurface4: EGLSurface? = browserActivityHolder.eglSurface
            if (eGLSurface4 != eGLSurface2) {
                browserActivityHolder.egl!!.eglDestroySurface(browserActivityHolder.eglDisplay, eGLSurface4)
                browserActivityHolder.eglSurface = eGLSurface2
            }

            // The context is unbound only if it is current on this thread, and that happens before
            // it is destroyed.
            if (browserActivityHolder.egl!!.eglGetCurrentContext().equals(browserActivityHolder.eglContext)) {
                browserActivityHolder.egl!!.eglMakeCurrent(browserActivityHolder.eglDisplay, eGLSurface2, eGLSurface2, EGL10.EGL_NO_CONTEXT)
            }
            browserActivityHolder.egl!!.eglDestroyContext(browserActivityHolder.eglDisplay, browserActivityHolder.eglContext)
            browserActivityHolder.egl!!.eglTerminate(browserActivityHolder.eglDisplay)
            // Clearing egl makes the null checks on egl in this file see EGL as released.
            browserActivityHolder.egl = null
        }
    }
}
