/*
 * Implements several unrelated callback interfaces in one class, and chooses its behaviour from
 * the kind code and the object held in target. Each method casts target to the type it needs, so a
 * router only works for the methods whose cast matches what it was built with; any other call
 * throws ClassCastException. For kind 5 the video callbacks forward events to a NativeAdBridge
 * callback as SparseArray payloads, and for other kinds they only log with the SplashAdRenderer
 * tag. Other methods register a measurement event listener, route a log line to a channel chosen
 * by level and flags, supply a package name, emit target into a collector and continue a settings
 * task.
 */
package ads

import app.analytics2.EventStore
import analytics.MeasurementHost
import android.content.Context
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import app.beauty2.BeautyPipeline
import callbacks.RouteCallback
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.internal.measurement.j1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.z0_2
import com.google.android.gms.tasks.Task
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError
import app.stats.LiveEngineWrapper
import frame.VideoFrame
import holder.ContextHolder
import initializers.DefaultValueInitializer
import java.util.TreeSet
import kotlin.collections.d0_2
import listeners.RouteListener
import app.callback2.MMLiveEngine
import logging.AdLogger
import app.media.MediaHandler
import mediation.AdErrorWrapper
import mediation.NativeAdBridge
import app.playback.FrameConverter
import ads.async.SplashAdRenderer
import sticker.Sticker

/**
 * target and kind are read-only, so one instance keeps a single role for its whole life.
 */
class AdEventRouter(val target: Any, val kind: Int) :
    y6.f, FrameConverter, NativeADMediaListener, RouteCallback, RouteListener, ws.e<Any>, ga.g {
    /**
     * Pairs an EventStore with kind 2; reportEvent casts target to EventStore, so only routers
     * built this way can serve it.
     */
    constructor(eventStore: EventStore) : this(
        eventStore,
        2
    )

    /**
     * Builds its own target from the kind: 12 gives an empty TreeSet, and any other value gives a
     * synchronized lazy value from DefaultValueInitializer.instance. For example, AdEventRouter(3)
     * holds a Lazy, not a set.
     */
    constructor(kind: Int) : this(
        when (kind) {
            12 -> TreeSet<Any>()
            else -> lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultValueInitializer.instance)
        },
        kind
    )

    // Unused no-op video callbacks.
    private fun ignoreVideoInit() {}

    private fun ignoreVideoError(error: AdError?) {}

    private fun ignoreVideoLoading() {}

    private fun ignoreVideoLoaded(videoDuration: Int) {}

    private fun ignoreVideoReady() {}

    private fun ignoreVideoStop() {}

    private fun ignoreVideoCompleted() {}

    private fun ignoreVideoPause() {}

    private fun ignoreVideoResume() {}

    /**
     * Returns the incoming frame unchanged; for kind 6 the MMLiveEngine is reached through a
     * nested router's target, and otherwise through target directly.
     */
    override fun processFrame(buffer: VideoFrame): VideoFrame {
        val frameConfig = when (this.kind) {
            6 -> ((this.target as AdEventRouter).target as MMLiveEngine).frameConfig
            else -> (this.target as MMLiveEngine).frameConfig
        }
        return buffer
    }

    /**
     * Emits target once as the only value for the collector; the cast fails unless target has the
     * expected type.
     */
    override suspend fun collect(collector: ws.f<Any>) {
        collector.emit(this.target as d0_2)
    }

    /**
     * Returns the package name of the Context inside the ContextHolder target.
     */
    override fun get(): Any {
        val packageName = ((this.target as ContextHolder).context as Context).packageName
        // A null name becomes a NullPointerException carrying the provider-style message instead
        // of being returned.
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * Registers listener at most once: the listener list is scanned under its own lock, and a
     * listener already stored as the first element of a pair is logged and skipped.
     */
    fun addEventListener(listener: ra.c) {
        val appMeasurementSdk: m1_2 = this.target as m1_2
        val listeners = appMeasurementSdk.c

        // The return inside the scan leaves the whole method, so a duplicate never reaches either
        // registration path; a new listener gets a j1_2 wrapper that is stored in the list beside
        // it, so later calls detect it.
        val wrapper = synchronized(listeners) {
            for (i in 0 until listeners.size) {
                val entry =
                    listeners[i] as Pair<*, *>
                if (listener == entry.first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            val created = j1_2(listener)
            listeners.add(
                Pair.create(
                    listener,
                    created
                )
            )
            created
        }

        // When f is set, the method first tries to register directly and returns on success; each
        // listed exception is only logged, and control falls through to the second attempt below.
        if (appMeasurementSdk.f != null) {
            try {
                appMeasurementSdk.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: RemoteException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: BadParcelableException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalStateException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NetworkOnMainThreadException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NullPointerException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: SecurityException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: UnsupportedOperationException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }
        }

        // Reached when f is null or the direct attempt threw; passes the sdk and the wrapper to a
        // for another attempt, as the logged message describes.
        appMeasurementSdk.a(
            z0_2(
                appMeasurementSdk,
                wrapper
            )
        )
    }

    /**
     * Acts only when the BeautyPipeline target has a musicPlayer; it then calls getFilterLazy on
     * that player's MediaHandler target.
     */
    fun removeSticker(sticker: Sticker) {
        val liveEngineWrapper: LiveEngineWrapper? = (this.target as BeautyPipeline).musicPlayer
        if (liveEngineWrapper != null) {
            (liveEngineWrapper.target as MediaHandler).getFilterLazy()
            // The result is not used.
            TextUtils.isEmpty(if (!TextUtils.isEmpty(null)) "null/null/null" else null)
        }
    }

    // Picks the log channel by level and flags, then logs with up to three arguments.
    fun reportEvent(
        metrics2: Int,
        name: String,
        args: List<Any?>,
        context2: Boolean,
        context3: Boolean
    ) {
        // ensureInitialized runs on the logger before any of its channels is read.
        val host = (this.target as EventStore).host as MeasurementHost
        val logger = host.logger
        MeasurementHost.ensureInitialized(logger)
        // Levels 2 and 5 each have three channels: context2 picks the primary one, otherwise
        // context3 picks the secondary one, otherwise the default one. For example, metrics2 = 5
        // with context2 false and context3 true gives level5SecondaryChannel; 3 or any value other
        // than 1, 2, 4 and 5 uses fallbackChannel.
        val channel = when (metrics2) {
            1 -> logger.level1Channel
            2 -> if (context2) {
                logger.level2PrimaryChannel
            } else {
                if (!context3) logger.level2DefaultChannel else logger.level2SecondaryChannel
            }

            4 -> logger.level4Channel
            5 -> if (context2) {
                logger.level5PrimaryChannel
            } else {
                if (!context3) logger.level5DefaultChannel else logger.level5SecondaryChannel
            }

            else -> logger.fallbackChannel
        }
        // An empty list or one with more than three entries logs only the name, so any arguments
        // after the third are dropped.
        when (args.size) {
            1 -> channel.logOneArg(args[0], name)
            2 -> channel.logTwoArgs(args[0], args[1], name)
            3 -> channel.logThreeArgs(args[0], args[1], args[2], name)
            else -> channel.logMessage(name)
        }

    }

    /**
     * Kind 5 hands the click to the bridge; every other kind only logs it under the renderer's
     * tag.
     */
    override fun onVideoClicked() {
        when (this.kind) {
            5 -> {
                AdLogger.log("onVideoCompleted")
                (this.target as NativeAdBridge).handleVideoClick()
            }

            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoClicked")
        }
    }

    override fun onVideoCompleted() {
        when (this.kind) {
            5 -> {
                AdLogger.log("onVideoCompleted")
                val bridge = this.target as NativeAdBridge
                // With no bridge callback, nothing is built or sent; otherwise a_2.n fills the
                // array with event code 60005 and the keys -99999987 and -99999985 before apply
                // receives it.
                if (bridge.callback != null) {
                    val array = SparseArray<Any>()
                    com.bytedance.bae.webrtc.a_2.n(60005, array, -99999987, -99999985, Void::class.java)
                    bridge.callback?.apply(array)
                }
            }

            else -> {}
        }
    }

    /**
     * Fills the array by hand: 60010 under -99999987, the Void class under -99999985, and the
     * error wrapped in AdErrorWrapper under 50006, so the receiver gets the error together with
     * the event code.
     */
    override fun onVideoError(error: AdError?) {
        when (this.kind) {
            5 -> {
                AdLogger.log("onVideoError adError = " + error)
                val bridge = this.target as NativeAdBridge
                if (bridge.callback != null) {
                    val array = SparseArray<Any>()
                    array.put(-99999987, 60010)
                    array.put(-99999985, Void::class.java)
                    array.put(50006, AdErrorWrapper(error))
                    bridge.callback?.apply(array)
                }
            }

            else -> {}
        }
    }

    /**
     * For kind 5 the init, loaded, loading, ready and stop callbacks do nothing; other kinds only
     * log.
     */
    override fun onVideoInit() {
        when (this.kind) {
            5 -> {}
            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoInit: ")
        }
    }

    override fun onVideoLoaded(videoDuration: Int) {
        when (this.kind) {
            5 -> {}
            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoLoaded: ")
        }
    }

    override fun onVideoLoading() {
        when (this.kind) {
            5 -> {}
            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoLoading: ")
        }
    }

    /**
     * Follows the pattern of onVideoCompleted with code 60019; for kinds other than 5, a pause is
     * ignored.
     */
    override fun onVideoPause() {
        when (this.kind) {
            5 -> {
                AdLogger.log("onVideoPause")
                val bridge = this.target as NativeAdBridge
                if (bridge.callback != null) {
                    val array = SparseArray<Any>()
                    com.bytedance.bae.webrtc.a_2.n(60019, array, -99999987, -99999985, Void::class.java)
                    bridge.callback?.apply(array)
                }
            }

            else -> {}
        }
    }

    override fun onVideoReady() {
        when (this.kind) {
            5 -> {}
            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoReady")
        }
    }

    /**
     * Same pattern with code 60020; for kinds other than 5, a resume is ignored.
     */
    override fun onVideoResume() {
        when (this.kind) {
            5 -> {
                AdLogger.log("onVideoResume")
                val bridge = this.target as NativeAdBridge
                if (bridge.callback != null) {
                    val array = SparseArray<Any>()
                    com.bytedance.bae.webrtc.a_2.n(60020, array, -99999987, -99999985, Void::class.java)
                    bridge.callback?.apply(array)
                }
            }

            else -> {}
        }
    }

    /**
     * Kind 5 sends code 60018 the same way; other kinds only log the start.
     */
    override fun onVideoStart() {
        when (this.kind) {
            5 -> {
                AdLogger.log("onVideoStart")
                val bridge = this.target as NativeAdBridge
                if (bridge.callback != null) {
                    val array = SparseArray<Any>()
                    com.bytedance.bae.webrtc.a_2.n(60018, array, -99999987, -99999985, Void::class.java)
                    bridge.callback?.apply(array)
                }
            }

            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoStart")
        }
    }

    override fun onVideoStop() {
        when (this.kind) {
            5 -> {}
            else -> MediationApiLog.i((this.target as SplashAdRenderer).tag, "onVideoStop")
        }
    }

    /**
     * Settings continuation: a null value logs a warning and stops there; otherwise the kn.a_2
     * target's X is passed to za.k_2.a, and then m.s and r.d are called on it. appSettings is only
     * checked for null. Both paths end with b4.k(null).
     */
    override fun then(o: Any?): Task<*> {
        val appSettings = o as hb.c?
        if (appSettings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null as Throwable?
            )
            return b4.k(null as Void?)
        }
        val owner = this.target as kn.a_2
        za.k_2.a(owner.X as za.k_2)
        val reportingCoordinator = owner.X as za.k_2
        reportingCoordinator.m.s(reportingCoordinator.e_3.a, null)
        reportingCoordinator.r.d(null)
        return b4.k(null as Void?)
    }

}
