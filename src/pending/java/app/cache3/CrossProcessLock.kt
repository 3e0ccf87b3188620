/*
 * Packs three roles into one class, chosen by kind and sharing the untyped slots mFileLock and
 * mFileChannel. acquire builds the kind-5 holder by taking an exclusive file lock, and release
 * must later be called on that same holder. Kind 6 acts as a Flow. onComplete drops a key from a
 * registry. The file-wide suppression lets collect call the library-internal catchImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache3

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import tasks.PendingTaskRegistry

/**
 * Shared holder whose [kind] selects its role: 5 is a cross-process file lock, 6 a flow that hands
 * upstream errors to an action, 2 a subscribe result.
 */
class CrossProcessLock : OnCompleteListener<Any?>, Flow<Any?> {

    @JvmField
    val kind: Int

    /**
     * Holds the FileLock for kind 5, the error action for kind 6, the registry for onComplete and
     * the content for kind 2. Each method casts it, so calling one on a holder of another kind
     * throws ClassCastException.
     */
    @JvmField
    var mFileLock: Any? = null

    /**
     * Holds the FileChannel for kind 5, the upstream flow for kind 6, the map key for onComplete
     * and the subscribe id for kind 2.
     */
    @JvmField
    var mFileChannel: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {

        @JvmField
        var sInstance: CrossProcessLock? = null

        @JvmField
        var sHandler: CacheHandler? = null

        @JvmStatic
        fun acquire(context: Context): CrossProcessLock? {
            var fileChannel: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                val generateFIDFilePath = File(context.filesDir, "generatefid.lock")
                fileChannel = RandomAccessFile(generateFIDFilePath, "rw").channel
                // lock() blocks until no other process holds a lock on this file, so callers wait
                // here rather than failing.
                fileLock = fileChannel.lock()
                return CrossProcessLock(fileChannel, fileLock)
            } catch (e: Throwable) {
                // Only I/O, overlapping-lock and VM errors are logged and ignored
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e(
                    "CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e
                )
            }
            // Reached only after a caught error: whatever part already succeeded is undone so the
            // file is not left locked or open, and failure is reported as null.
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (ignored: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }

    fun release() {
        try {
            (mFileLock as FileLock).release()
            (mFileChannel as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // catchImpl forwards upstream values to collector and returns the upstream's exception, or
        // null on normal completion; the action then runs with collector as receiver, so it may
        // emit replacement values.
        val exception = (mFileChannel as Flow<Any?>).catchImpl(collector)
        if (exception != null) {
            (mFileLock as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, exception)
        }
    }

    /**
     * The key is removed whether the task succeeded, failed or was cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        ((mFileLock as PendingTaskRegistry).pending as MutableMap<Any?, Any?>).remove(mFileChannel)
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "SubscribeResult{mSubscribeId='" + (mFileChannel as String?) + "', mContent='" +
                (mFileLock as String?) + "'}"
            else -> super.toString()
        }
    }

    /**
     * The first argument goes into mFileLock and the second into mFileChannel, the reverse of the
     * kind-5 constructor's order.
     */
    constructor(fileLock: Any?, fileChannel: Any?, kind: Int) {
        this.kind = kind
        mFileLock = fileLock
        mFileChannel = fileChannel
    }

    constructor(fileChannel: FileChannel, fileLock: FileLock) {
        kind = 5
        mFileChannel = fileChannel
        mFileLock = fileLock
    }

    constructor(upstream: Flow<Any?>, action: suspend FlowCollector<Any?>.(Throwable) -> Unit) {
        kind = 6
        mFileChannel = upstream
        mFileLock = action
    }
}
