/*
 * Runs one of three jobs, chosen by the constructor and recorded in kind. Kind 0 hands a message
 * string to a CallbackHolder. Kind 1 makes one pass over destroyed activities still tracked by an
 * ActivityLeakWatcher. It counts and reports suspected leaks, tries a heap dump for each, and
 * files failed analyses in a retry store, then reschedules itself through WebMonitorCallback. Any
 * other kind turns a byte array into a list of unsigned values and sends it over a Flutter
 * BasicMessageChannel. The fields target, payload and index mean different things per kind, and
 * run() casts them back to the types the matching constructor stored.
 */
package app.media2

import android.os.Debug
import app.channel2.ApiBridge
import codecs.CodecProvider
import com.tencent.matrix.resource.MemoryUtil
import com.tencent.matrix.resource.analyzer.model.DestroyedActivityInfo
import common.Config
import dump.DumpMode
import app.stats.LiveEngineWrapper
import files.FileCopier
import hprof.HprofFiles
import io.flutter.plugin.common.BasicMessageChannel
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.UUID
import kotlin.text.Charsets
import leak.ActivityLeakWatcher
import app.callback2.MMLiveEngine
import matrixlog.Logger2
import medialive.MediaLiveFlutterApi
import monitor.WebMonitorCallback
import retry.RetryStore
import engine.EffectCallback
import unnamed.StringUtils
import util.LazyValue

class DispatchTask : Runnable {
    /**
     * Set to 0, 1 or 2 by the three constructors; run() treats any value other than 0 or 1 the
     * same as 2.
     */
    val kind: Int
    /**
     * Holds the message string for kind 0, the WebMonitorCallback for kind 1 and the ApiBridge for
     * kind 2.
     */
    val target: Any?
    val payload: Any?
    val index: Int

    /**
     * The holder may be null; run() then does nothing for this task.
     */
    constructor(holder: CallbackHolder?, i: Int, message: String?) {
        kind = 0
        target = message
        payload = holder
        index = i
    }

    /**
     * The index is passed on, plus one, when this task reschedules itself, so each pass carries
     * the next count.
     */
    constructor(monitor: WebMonitorCallback, wrapper: LiveEngineWrapper, i: Int) {
        kind = 1
        target = monitor
        payload = wrapper
        index = i
    }

    /**
     * The byte array may be null, in which case run() sends nothing.
     */
    constructor(bridge: ApiBridge, i: Int, uv: ByteArray?) {
        kind = 2
        target = bridge
        payload = uv
        index = i
    }

    override fun run() {
        when (kind) {
            0 -> {

                // A nullable cast, so a null holder skips the dispatch instead of throwing.
                val holder: CallbackHolder? = payload as CallbackHolder?
                holder?.dispatch(index, target as String?)
                return
            }
            // Unless an exception escapes first, this branch always ends by calling schedule with
            // the same wrapper and index + 1, whether it waited or checked.
            1 -> {

                val wrapper = payload as LiveEngineWrapper
                // The wrapper's target must be an ActivityLeakWatcher, or the cast throws before
                // any checking.
                val refWatcher = wrapper.target as ActivityLeakWatcher

                // With nothing tracked, the task blocks on the list's own monitor until another
                // thread adds an entry and notifies. The while loop re-checks after each wake-up.
                // Any throwable, such as an interrupt, ends the wait silently. No entries are
                // checked in a pass that waited.
                if (refWatcher.destroyedActivityInfos.isEmpty()) {
                    Logger2.info("Matrix.ActivityRefWatcher", "DestroyedActivityInfo is empty! wait...")
                    synchronized(refWatcher.destroyedActivityInfos) {
                        try {
                            while (refWatcher.destroyedActivityInfos.isEmpty()) {
                                (refWatcher.destroyedActivityInfos as java.lang.Object).wait()
                            }
                        } catch (iex: Throwable) {
                        }

                    }
                    Logger2.info("Matrix.ActivityRefWatcher", "DestroyedActivityInfo is NOT empty! resume check")
                } else {

                    if (Debug.isDebuggerConnected()) {
                        val dumpConfig = refWatcher.dumpHolder.config
                    }

                    refWatcher.poll()

                    // An explicit iterator is used so entries can be dropped with iter.remove()
                    // while walking the list.
                    val iter = refWatcher.destroyedActivityInfos.iterator()
                    while (iter.hasNext()) {
                        val destroyedActivityInfo = iter.next() as DestroyedActivityInfo

                        val currentMode = refWatcher.dumpMode

                        if (currentMode === DumpMode.NO_DUMP || currentMode === DumpMode.AUTO_DUMP) {
                            val dumpConfig = refWatcher.dumpHolder.config
                        }

                        refWatcher.poll()


                        // A cleared weak reference means the activity was collected, so the entry
                        // is dropped without being counted.
                        if (destroyedActivityInfo.mActivityRef.get() == null) {
                            /* the activity was recycled by gc */
                            Logger2.detail(
                                "Matrix.ActivityRefWatcher", "activity with key [%s] was already recycled.", destroyedActivityInfo.mKey
                            )

                            iter.remove()

                            continue
                        }

                        // Each pass that still finds the activity reachable adds one. With
                        // detectThreshold 3, passes one and two leave the count at 1 and 2 and
                        // skip. The third pass reaches 3 and handles the entry.
                        destroyedActivityInfo.mDetectedCount++

                        if (destroyedActivityInfo.mDetectedCount < refWatcher.detectThreshold) {
                            continue
                        }

                        // Every entry that reaches the threshold gets a NO_DUMP report first,
                        // whatever the mode. A missing leakProcessor throws here, which ends the
                        // pass and skips the reschedule.
                        Logger2.info("Matrix.ActivityRefWatcher", "activity with key [%s] was suspected to be a leaked instance. mode[%s]", destroyedActivityInfo.mKey, refWatcher.dumpMode)

                        val leakProcessor = refWatcher.leakProcessor ?: throw NullPointerException("LeakProcessor not found!!!")

                        leakProcessor.reportLeak(0, DumpMode.NO_DUMP, destroyedActivityInfo.mActivityName, destroyedActivityInfo.mKey, "no dump", "0")

                        // In NO_DUMP mode the entry is dropped right after that report; any other
                        // mode goes on to the dump steps.
                        if (currentMode === DumpMode.NO_DUMP) {
                            iter.remove()
                            continue
                        }

                        // If creating the file throws, the error is logged, hprofFile stays null,
                        // and the else branch reports with key "[unknown]".
                        var hprofFile: File? = null
                        try {
                            val storage = HprofFiles.storage
                            hprofFile = HprofFiles.create("NFAP", true)
                        } catch (error: Throwable) {
                            Logger2.error("Matrix.Safe", error, "")
                        }

                        if (hprofFile != null) {
                            val activityName = destroyedActivityInfo.mActivityName
                            val key = destroyedActivityInfo.mKey

                            val w1 = leakProcessor.holder as ActivityLeakWatcher
                            w1.poll()

                            Logger2.info("Matrix.LeakProcessor.NativeForkAnalyze", "fork dump and analyse")

                            val reply = MemoryUtil.e(hprofFile.absolutePath, key)

                            Logger2.info("Matrix.LeakProcessor.NativeForkAnalyze", "fork dump and analyse done")

                            // A failure is checked before success; if the reply shows neither,
                            // nothing is reported, but the file is still deleted and the entry
                            // removed.
                            if (reply.failure != null) {
                                Logger2.info("Matrix.LeakProcessor.NativeForkAnalyze", "Process failed, move into retry repository.")

                                val cause = reply.failure!!.toString()

                                // The delegate must be a LazyValue; a null store skips saving, but
                                // the failure is still reported.
                                val retryRepo = (leakProcessor.delegate as LazyValue).value as RetryStore?

                                if (retryRepo != null) {
                                    try {
                                        // The dump is copied only if it exists as a regular file.
                                        if (hprofFile.isFile) {
                                            val recordId = UUID.randomUUID().toString()
                                            //保存retry记录
                                            Logger2.info("Matrix.LeakProcessor.NativeForkAnalyze", "Save HPROF analyze retry record $activityName($recordId).")

                                            // Under the store's lock, one record is written as two
                                            // files named by the same UUID. hprof/<id> is a copy
                                            // of the dump. key/<id> holds the activity name, the
                                            // key and the cause on three lines, the last with no
                                            // trailing newline.
                                            synchronized(retryRepo.lock) {
                                                val targetDirectory = File(retryRepo.rootDir, "hprof")
                                                if (!targetDirectory.exists()) {
                                                    targetDirectory.mkdirs()
                                                }
                                                val targetFile = File(targetDirectory, recordId)
                                                FileCopier.copy(hprofFile, targetFile)

                                                val targetDirectory2 = File(retryRepo.rootDir, "key")
                                                if (!targetDirectory2.exists()) {
                                                    targetDirectory2.mkdirs()
                                                }
                                                val targetFile2 = File(targetDirectory2, recordId)
                                                targetFile2.createNewFile()
                                                BufferedWriter(OutputStreamWriter(FileOutputStream(targetFile2), Charsets.UTF_8), 8192).use { output ->
                                                    // Begin line by line
                                                    output.write(activityName); output.newLine()
                                                    output.write(key); output.newLine()
                                                    output.write(cause); output.flush()
                                                    // End line by line
                                                }
                                            }
                                        }
                                    } catch (thr: Throwable) {
                                        // A failed save is only logged; the failure report below
                                        // still goes out.
                                        Logger2.error("Matrix.LeakProcessor.NativeForkAnalyze", thr, "Failed to save HPROF record into retry repository")
                                    }
                                }

                                //结果回调
                                leakProcessor.reportLeak(5, DumpMode.FORK_ANALYSE, activityName, key, cause, reply.costTime.toString())
                            } else if (reply.success) {
                                // On success the activity name is passed to setIgnored with false,
                                // and the reply's text is reported as the result.
                                val w = leakProcessor.holder as ActivityLeakWatcher
                                w.setIgnored(activityName, false)
                                val leakFound = reply.toString()
                                leakProcessor.reportLeak(0, DumpMode.FORK_ANALYSE, activityName, key, leakFound, reply.costTime.toString())

                                Logger2.info("Matrix.LeakProcessor.NativeForkAnalyze", StringUtils.concat("leak found: ", leakFound))


                            }

                            // The dump is deleted on both the failure and the success path, after
                            // any retry copy has been made.
                            Config.deleteFile(hprofFile)

                        } else {
                            leakProcessor.reportLeak(0,
                                    DumpMode.FORK_ANALYSE,
                                    destroyedActivityInfo.mActivityName,
                                    "[unknown]", "Failed to create hprof file.", "0")
                        }

                        Logger2.info("Matrix.ActivityRefWatcher", "the leaked activity [%s] with key [%s] has been processed. stop polling", destroyedActivityInfo.mActivityName, destroyedActivityInfo.mKey)

                        // Every entry that gets this far is removed whatever the outcome, so a
                        // leaked activity is handled once; entries below the threshold stay for
                        // later passes.
                        iter.remove()
                    }
                }

                (target as WebMonitorCallback).schedule(payload as LiveEngineWrapper, index + 1)
            }
            else -> {
                val sender: ApiBridge = target as ApiBridge
                // The delegate must be an MMLiveEngine; with no errorListener the task sends
                // nothing.
                val listener = (sender.delegate as MMLiveEngine).errorListener
                if (listener != null) {
                    val data: ByteArray? = payload as ByteArray?
                    if (data != null) {

                        // Each signed byte is widened to an unsigned value from 0 to 255, so byte
                        // -1 becomes 255 and 0x7F stays 127.
                        val list = ArrayList<Long>(data.size)
                        for (instr: Byte in data) {
                            list.add((instr.toInt() and 0xFF).toLong())
                        }
                        val wrapper = listener.wrapper

                        val api = wrapper.api
                        val wrapperId = wrapper.engineId
                        // The index is sent as its decimal string.
                        val description = index.toString()


                        val callback = EffectCallback(9)
                        // Concatenating with an empty string leaves the channel name unchanged.
                        val channelName = StringUtils.concat("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onReceivedStreamMessage", "")
                        val codecHolder = MediaLiveFlutterApi.codecHolder
                        val codec = CodecProvider.messageCodec()
                        val messenger = api.binaryMessenger
                        // A new channel is built for each send; the message is the list [engineId,
                        // unsigned byte list, index string], and the reply goes to the object
                        // built from the channel name and callback.
                        val channel = BasicMessageChannel<Any?>(
                            messenger, channelName,
                            codec
                        )
                        channel.send(
                            listOf(wrapperId, list, description),
                            com.sigmob.sdk.newInterstitial.j_2(20, channelName, callback)
                        )
                    }
                }
            }
        }
    }


}
