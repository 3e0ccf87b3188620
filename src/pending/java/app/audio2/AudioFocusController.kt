/*
 * Turns the player's audio configuration into a focus listener or request object, maps focus
 * changes to the granted and loss callbacks, and abandons focus on release. Construction builds
 * that object at once through requestFocus, reading config, which holds player.audioConfig as it
 * was at construction time. Type 0 takes the listener path and any other type the
 * AudioFocusRequest path, and release casts focusRequest back by the same type. A companion object
 * adds shared static fields and helpers for package keys, stack traces, process priority and UTF-8
 * bytes.
 */
package app.audio2

import activity.CommonUtils
import android.media.AudioFocusRequest
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_NONE
import android.os.Looper
import app.callbacks.CallbackDispatcher
import app.shell.ActionRunner
import appcore.AppContext
import audio.AudioConfig
import io.flutter.plugin.common.MessageCodec
import java.lang.reflect.Method
import logging.Logger2
import medialive.MediaLiveFlutterApi

class AudioFocusController(val player: PlaybackController, val onGranted: ActionRunner, val onLoss: CallbackDispatcher, val type: Int) {

    /**
     * Holds an AudioFocusListener for type 0 or an AudioFocusRequest otherwise, and stays null
     * when the configured gain is AUDIOFOCUS_NONE, which turns release into a no-op.
     */
    var focusRequest: Any? = null
    var config: AudioConfig = player.audioConfig

    /**
     * Runs after focusRequest and config are initialized because they are declared above it;
     * moving this block higher would make requestFocus read config before it is set.
     */
    init {
        requestFocus()
    }

    /**
     * Only builds the object, with no AudioManager call here; calling it again replaces
     * focusRequest, and the earlier object is not abandoned by this method.
     */
    fun requestFocus() {
        focusRequest = when (type) {
            // The listener gets handler type 0 and the request's listener gets type 1; both route
            // back to handleFocusChange.
            0 -> if (config.focusGain == AUDIOFOCUS_NONE) null else AudioFocusListener(this, 0)
            else ->
                if (config.focusGain == AUDIOFOCUS_NONE) null else AudioFocusRequest.Builder(config.focusGain)
                    .setAudioAttributes(config.audioAttributes())
                    .setOnAudioFocusChangeListener(AudioFocusListener(this, 1))
                    .build()
        }
    }

    /**
     * The Boolean passed to onLoss is true for a transient loss and false for a permanent one;
     * ducking and every other code are ignored.
     */
    fun handleFocusChange(focusChange: Int) {
        when (focusChange) {
            AUDIOFOCUS_GAIN -> onGranted.invoke()
            AUDIOFOCUS_LOSS -> onLoss.invoke(false)
            AUDIOFOCUS_LOSS_TRANSIENT -> onLoss.invoke(true)
            else            -> {}
        }
    }

    fun hasFocusRequest(): Boolean {
        return focusRequest != null
    }

    fun release() {
        when (type) {
            0 -> {
                if (hasFocusRequest()) {
                    player.audioContext.audioManager().abandonAudioFocus(focusRequest as AudioFocusListener?)
                }
            }

            else -> {
                if (hasFocusRequest()) {
                    (focusRequest as AudioFocusRequest?)?.let {
                        player.audioContext.audioManager().abandonAudioFocusRequest(it)
                    }
                }
            }
        }
    }

    /**
     * Static state and helpers exposed to Java as fields and static methods; none of them reads or
     * changes an instance's focus state.
     */
    companion object {
        @JvmField
        var label: String? = null

        @JvmField
        var subLabel: String? = null

        @JvmField
        var suffix: String = ""

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var initialized: Boolean = false

        @JvmField
        var intervalMillis: Long = 2000L

        @JvmField
        var started: Boolean = false

        @JvmField
        var cachedMethod: Method? = null

        // Package name padded with zeros and cut to 24 characters
        @JvmStatic
        fun packageNameKey(): String {
            val packageName = try {
                AppContext.context.applicationContext.packageName
            } catch (e: Throwable) {
                CommonUtils.logError(e)
                ""
            }
            // Example: a 10-character package name gets 14 zeros appended, while a name longer
            // than 24 characters is cut to its first 24.
            return (packageName + "0000000000000000000000000000").substring(0, 24)
        }

        @JvmStatic
        fun codec(): MessageCodec<Any?> {
            return MediaLiveFlutterApi.codec
        }

        @JvmStatic
        fun mainThreadStackTrace(): String {
            val builder = StringBuilder()
            // Reads the main thread's stack from whichever thread calls this, writing one frame
            // per line.
            val stackTrace = Looper.getMainLooper().thread.stackTrace
            for (element in stackTrace) {
                builder.append(element.toString())
                builder.append("\n")
            }
            return builder.toString()
        }

        // Reads the priority and nice fields (18th and 19th) of /proc/<pid>/stat
        @JvmStatic
        fun readPriorityAndNice(pid: Int): IntArray {
            val path = "/proc/$pid/stat"
            var priority = Int.MIN_VALUE
            var nice = Int.MAX_VALUE
            try {
                // Fields are split on single spaces; with fewer than 19 fields both values keep
                // their sentinels, MIN_VALUE for priority and MAX_VALUE for nice.
                val parts = Logger2.readFile(path).trim().split(" ")
                if (parts.size >= 19) {
                    priority = parts[17].trim().toInt()
                    nice = parts[18].trim().toInt()
                }
            } catch (e: Exception) {
                // If nice fails to parse after priority succeeded, the parsed priority is kept and
                // nice falls back to MAX_VALUE.
                return intArrayOf(priority, Int.MAX_VALUE)
            }
            return intArrayOf(priority, nice)
        }

        @JvmStatic
        fun currentStackTrace(): String {
            // An empty indent and -1 format every frame between the skipped ends.
            return formatStackTrace(Throwable().stackTrace, "", -1)
        }

        // Skips the first three and the last three frames; a negative maxDepth means no limit
        @JvmStatic
        fun formatStackTrace(elements: Array<StackTraceElement>?, indent: String?, maxDepth: Int): String {
            if (elements != null && elements.size >= 3) {
                var limit = maxDepth
                if (limit < 0) {
                    limit = Int.MAX_VALUE
                }
                val builder = StringBuilder(" \n")
                var index = 3
                // limit bounds the frame index, not the count: with 20 frames and maxDepth 5 only
                // indices 3 and 4 are written, and with 6 or fewer frames only the leading space
                // and newline come back.
                while (index < elements.size - 3 && index < limit) {
                    // A null indent is appended as the text null by StringBuilder.
                    builder.append(indent)
                    builder.append("at ")
                    builder.append(elements[index].className)
                    builder.append(":")
                    builder.append(elements[index].methodName)
                    builder.append("(" + elements[index].lineNumber + ")")
                    builder.append("\n")
                    index++
                }
                return builder.toString()
            }
            return ""
        }

        // UTF-8 continuation bytes lie in 0x80..0xBF, i.e. -128..-65 as signed bytes
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean {
            // Example: 0xC3 is -61 as a signed byte and gives true, while 0x80 is -128 and gives
            // false.
            return value > -65
        }
    }
}
