/*
 * Looks up device identifiers on a background thread and decides which verification screen follows
 * the current step. getInstance must run first. It keeps one shared instance, starts one worker
 * thread with its handler and event reporter, and records whether the device property reports
 * identifier support. queryIds then posts a request to that handler and blocks the caller on lock
 * for at most two seconds, after which it reads and clears the shared cachedId. gotoNextFlow reads
 * the verify session's protocol and, depending on the type of the next step, launches the NFC or
 * face screen or ends the session with error Z1025.
 */
package app.sdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import android.util.Log
import app.config4.VerifySession
import app.flow.NextFlowCallback
import app.push.EventReporter
import app.worker.WorkerHandler
import baseverify.FaceVerifyLauncher
import com.veldavan.face.config.AndroidClientConfig
import com.veldavan.face.config.AndroidDocConfig
import com.veldavan.face.config.ProtocolContent
import com.veldavan.face.log.RecordService

/**
 * Holder of SdkFacade with its identifier-query role: getInstance starts the "SqlWorkThread" whose
 * WorkerHandler (mode 2) reads the vivo id provider, and queryIds asks it and waits on lock; and
 * its flow-check role (kind 23): the face loading screen stores one on the verify session, and the
 * face step's end asks it for the next step. The first-commit SdkFacade.kt
 * (src/pending/java/app/sdk) holds the rest of the facade; the two join when it comes in.
 */
class SdkFacade(@JvmField val kind: Int) : NextFlowCallback {

    /**
     * Gives null in every case, even when the session holds a protocol.
     */
    override fun getCurrentFlow(): String? {
        val protocol: ProtocolContent? = VerifySession.getInstance().getProtocolContent()
        protocol?.getCurrentProtocolName()
        return null
    }

    /**
     * True means the transition was handled, either by launching a screen or by ending the session
     * with error Z1025. False means nothing was launched: there was no protocol, the step was a
     * document step outside NFC, or there was no next step and none pending.
     */
    override fun gotoNextFlow(activity: Context?, mode: String?, uuid: String?, config: Map<*, *>?): Boolean {
        val session = VerifySession.getInstance()
        val protocol: ProtocolContent? = session.getProtocolContent()
        if (protocol != null) {
            val hasNext = protocol.hasNextProtocol()
            val nextStep = protocol.nextProtocol
            var currentName = protocol.getCurrentProtocolName()
            if (nextStep != null) {
                // A known next step is logged as nextFlowRight before its type is checked, so an
                // unsupported type produces both this event and nextFlowError.
                RecordService.getInstance().recordEvent(2, "nextFlowRight", "name", currentName, "code", mode)
                return if (nextStep is AndroidDocConfig) {
                    val isNfcDocVerify = session.isNfcDocument()
                    if (isNfcDocVerify) {
                        // The context must be an Activity, and config must be a HashMap or null;
                        // otherwise the cast throws ClassCastException.
                        FaceVerifyLauncher.launchNfcVerify(activity as Activity, config as HashMap<String, Any>?)
                        true
                    } else {
                        // A document step on a non-NFC document is left to the caller: false is
                        // returned and only the nextFlowRight event is recorded.
                        false
                    }
                } else if (nextStep is AndroidClientConfig) {
                    FaceVerifyLauncher.launchFaceVerify(activity as Activity, config as HashMap<String, Any>?)
                    true
                } else {
                    // Any other step type ends the session with error Z1025 and still returns
                    // true, because the transition has been dealt with.
                    RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentName, "code", mode)
                    session.reportErrorAndExit("Z1025", mode)
                    true
                }
            } else {
                // A null next step while hasNext is true is treated as the same error. When both
                // are false, the flow has finished and false is returned.
                if (hasNext) {
                    RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentName, "code", mode)
                    session.reportErrorAndExit("Z1025", mode)
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * getInstance only ever stores the application context here, so the static field does not
         * keep an activity alive.
         */
        @JvmField
        var appContext: Context? = null
        @JvmField
        var identifierSupported = false
        @JvmField
        var sqlWorkThread: HandlerThread? = null
        @JvmField
        var sqlWorkHandler: WorkerHandler? = null
        /**
         * Shared result slot that queryIds reads after its wait. It is set back to null for types
         * 0, 1, 2 and 4.
         */
        @JvmField
        var cachedId: String? = null
        /**
         * Keeps the value cachedId held when a type-0 query returned within the time limit.
         */
        @JvmField
        var lastId: String? = null

        /**
         * Volatile so that the unlocked null checks in getInstance see a fully published value.
         */
        @Volatile
        @JvmField
        var instance: SdkFacade? = null
        @Volatile
        @JvmField
        var database: EventReporter? = null
        /**
         * Monitor that queryIds waits on. A wait on it is legal only inside synchronized(lock),
         * which queryIds provides.
         */
        @JvmField
        val lock = java.lang.Object()

        /**
         * Both blocks use double-checked locking on the class. The first creates the kind-0
         * instance once and the second starts the worker once. database marks that startup is
         * complete, because it is assigned only after the handler exists.
         */
        @JvmStatic
        fun getInstance(context: Context): SdkFacade? {
            if (instance == null) {
                synchronized(SdkFacade::class.java) {
                    appContext = context.applicationContext
                    if (instance == null) instance = SdkFacade(0)
                }
            }
            if (database == null) {
                synchronized(SdkFacade::class.java) {
                    // Another thread finished startup while this one waited for the lock, so no
                    // second worker thread is started.
                    if (database != null) return instance
                    appContext = context.applicationContext
                    val thread = HandlerThread("SqlWorkThread")
                    sqlWorkThread = thread
                    thread.start()
                    // thread.start must come first, because the looper of an unstarted
                    // HandlerThread is null.
                    sqlWorkHandler = WorkerHandler(thread.looper, 2, false)
                    val reporter = EventReporter()
                    reporter.context = appContext!!
                    database = reporter
                    checkIdentifierSupported()
                }
            }
            return instance
        }

        @JvmStatic
        fun queryIds(type: Int) {
            synchronized(lock) {
                val handler = sqlWorkHandler!!
                val message: Message = handler.obtainMessage()
                message.what = 11
                val data = Bundle()
                data.putInt("type", type)
                if (type == 1 || type == 2) {
                    data.putString("appid", null)
                }
                message.data = data
                handler.sendMessage(message)
                val startTime = SystemClock.uptimeMillis()
                try {
                    // wait releases lock while blocked, so another holder of lock can call notify.
                    // It returns on notify or after 2000 ms, whichever comes first.
                    lock.wait(2000L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val elapse = SystemClock.uptimeMillis() - startTime
                // Elapsed time is the only sign of an answer. A reply at 350 ms gives 350 < 2000,
                // so the type branch runs. A full 2000 ms wait is logged as a timeout and leaves
                // cachedId as it was.
                if (elapse < 2000L) {
                    when (type) {
                        0 -> {
                            lastId = cachedId
                            cachedId = null
                        }

                        // Types 1 and 2 clear any value and log an error when none arrived. Types
                        // such as 3 match no branch and leave cachedId untouched.
                        1 -> {
                            if (cachedId != null) {
                                cachedId = null
                            } else {
                                Log.e("VMS_IDLG_SDK_Client", "get vaid failed")
                            }
                        }

                        2 -> {
                            if (cachedId != null) {
                                cachedId = null
                            } else {
                                Log.e("VMS_IDLG_SDK_Client", "get aaid failed")
                            }
                            cachedId = null
                        }

                        4 -> {
                            cachedId = null
                        }
                    }
                } else {
                    Log.d("VMS_IDLG_SDK_Client", "query timeout")
                }
            }
        }

        // Reads the system property that tells whether identifier ids are supported
        @JvmStatic
        fun checkIdentifierSupported() {
            val supported: String? = try {
                try {
                    val clazz = Class.forName("android.os.SystemProperties")
                    clazz.getMethod("get", String::class.java, String::class.java)
                        .invoke(clazz, "persist.sys.identifierid.supported", "unknown") as String?
                } catch (e: Exception) {
                    e.printStackTrace()
                    "0"
                }
            } catch (throwable: Throwable) {
                "0"
            }
            // Only the exact string "1" counts. The default "unknown", the "0" from a failed
            // lookup, or any other value gives false.
            identifierSupported = "1" == supported
        }
    }
}
