/*
 * Static helpers for background work and file I/O: task dispatch to lazily created executors or a
 * Handler, zip extraction, stream and file reading, array helpers, a native decode call and
 * crash-callback fan-out. The executors, the Handler and its HandlerThread are shared fields, each
 * created on first use with a null check repeated inside a lock on the TaskUtils class. postTask
 * sends tasks tagged "log" to a one-thread executor and other tasks to a three-thread pool. If the
 * pool is shut down, it falls back to the Handler. Every post through postTask or runOnMainThread
 * pushes the idle check back by ten minutes unless idleCheckPaused is set.
 */
package app.util2

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import app.common2.StringUtils
import app.dispatch2.MaintenanceTask
import app.stats.NamedThreadFactory
import app.ui.ActivityCleaner
import app.util.LoggingRejectHandler
import app.worker2.TaskThread
import com.ralnevan.lite.CrashType
import com.ralnevan.lite.ICrashCallback
import com.talvetra.hdata.android.Coded
import fileio.FileUtils2
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass as KClassRef
import tasks.TaggedTask

/**
 * 任务调度、解压、文件读取等工具方法
 */
object TaskUtils {
    // 线程池
    @JvmField var threadPool: ExecutorService? = null
    /**
     * Created by postTask for the first "log"-tagged task. It runs at most one thread, and that
     * thread ends after 10 seconds idle.
     */
    var logExecutor: ThreadPoolExecutor? = null


    /**
     * Bound to the looper of handlerThread, so posted work runs on that background thread rather
     * than the UI thread.
     */
    @JvmField var mainHandler: Handler? = null
    var handlerThread: HandlerThread? = null

    // 为 true 时不再重新安排空闲检查任务
    @JvmField var idleCheckPaused = false

    /**
     * Passes a native crash of the given type to each registered callback. A callback that throws
     * is caught, so the remaining callbacks still run.
     */
    @JvmStatic fun reportNativeCrash(
        crashType: String,
    ) {
        (ActivityCleaner.crashContext.crashCallbacks as CopyOnWriteArrayList<ICrashCallback>).forEach { callback ->
            try {
                callback.onCrash(
                    CrashType.NATIVE, crashType, null
                )
            } catch (tx: Throwable) {
                com.ralnevan.lite.d.f()
            }
        }
    }

    /**
     * Throws IOException if the destination, a directory or a parent cannot be created, or if an
     * entry resolves outside the destination. Files already extracted before the failure stay on
     * disk.
     */
    @Throws(IOException::class)
    @JvmStatic fun unzip(zipFilePath: String, destDirectory: String) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                // 如果目录创建失败，抛出异常
                throw IOException("Failed to create destination directory: $destDirectory")
            }
        }

        FileInputStream(zipFilePath).use { fis ->
            ZipInputStream(fis).use { zis ->
                var entry: ZipEntry?
                while (zis.nextEntry.also { entry = it } != null) {
                    // The canonical path must begin with the destination plus a separator. An
                    // entry named "../x" therefore fails, and so does a sibling such as "dest2/x"
                    // for destination "dest".
                    val entryFile = File(destDir, entry!!.name)

                    // 防止路径遍历攻击
                    if (!entryFile.canonicalPath.startsWith(destDir.canonicalPath + File.separator)) {
                        throw IOException("Zip entry is trying to escape the target directory: ${entry!!.name}")
                    }

                    if (entry!!.isDirectory) {
                        if (!entryFile.isDirectory) {// 处理目录创建
                            if (!entryFile.mkdirs()) {
                                throw IOException("Failed to create directory: ${entryFile.absolutePath}")
                            }
                        }
                    } else {
                        // Parents are created for file entries because an archive need not list a
                        // directory entry before its files.
                        val parentDir = entryFile.parentFile
                        if (!parentDir.isDirectory) {
                            if (!parentDir.mkdirs()) {
                                throw IOException("Failed to create parent directory: ${parentDir.absolutePath}")
                            }
                        }

                        // An existing file is overwritten. read returns -1 at the end of the
                        // current entry, which ends this loop.
                        FileOutputStream(entryFile).use { fos ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (zis.read(buffer).also { len = it } > 0) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                    // Closes the finished entry before nextEntry moves the stream to the following
                    // one.
                    zis.closeEntry()
                }
            }
        }
    }

    /**
     * 比较数组中从偏移量开始、指定长度的片段与列表是否相等
     */
    fun listMatches(parent: Array<Any?>, offset: Int, length: Int, child: List<*>): Boolean {
        // Elements are compared with equals, and two nulls match. Example: parent [a,b,c,d],
        // offset 1, length 2, child [b,c] gives true. The caller must keep offset+length within
        // parent.
        if (length == child.size) {
            for (i in 0..<length) {
                if (parent[offset + i] != child[i]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * 数组转字符串
     */
    fun arrayToString(elements: Array<Any?>, start: Int, length: Int, self: Collection<*>): String {
        // The capacity allows about three characters per element plus the brackets. Example: [1,
        // null] with start 0 and length 2 gives "[1, null]". An element that is the collection
        // itself prints as "(this Collection)" instead of recursing.
        StringBuilder(3 * length + 2).let { buf ->
            buf.append("[")
            for (i in 0..<length) {
                if (i > 0) buf.append(", ")
                val element: Any? = elements[start + i]
                if (element === self)
                    buf.append("(this Collection)") else buf.append(element)
            }
            return buf.append("]").toString()
        }
    }

    /**
     * 校验值是否为该类的实例，否则抛出 ClassCastException
     */
    fun KClassRef<*>.castOrThrow(any: Any?) {
        // Throws ClassCastException if the receiver is not a ClassReference.
        val classRef = this as ClassReference
        if (!ClassReference.isInstance(any, classRef.jClass)) {
            throw ClassCastException("Value cannot be cast to " + ClassReference.getClassQualifiedName(classRef.jClass))
        }
    }

    /**
     * 解码数据
     */
    @JvmStatic fun nativeDecode(ct: ByteArray): String {
        // A null result is logged with the input length and becomes an empty string. Otherwise the
        // bytes are read as UTF-8.
        val cd = Coded.doCommand(ct, 105)
        if (cd == null) {
            StringUtils.logError(StringBuilder("decode failed: native doCommand returned null, input length="), ct.size, "MDString")
            return ""
        }

        return String(cd)
    }

    // 获取线程池
    @JvmStatic fun getThreadPool(): ExecutorService? {
        // The pool has 3 threads and an unbounded queue. Once shut down it is never recreated,
        // because the field stays non-null.
        if (threadPool == null) {
            synchronized(TaskUtils::class.java) {
                if (threadPool == null) {
                    // 核心线程数3, 最大线程数3
                    threadPool = Executors.newFixedThreadPool(3)
                }
            }
        }
        return threadPool
    }

    @JvmStatic fun getMainHandler(): Handler? {
        if (mainHandler == null) {
            synchronized(TaskUtils::class.java) {
                if (mainHandler == null) {
                    handlerThread = LogApi.obtainHandlerThread()
                    mainHandler = Handler(handlerThread!!.looper)
                }
            }
        }
        return mainHandler
    }

    /**
     * Reads one byte at a time and decodes with the platform default charset. On IOException any
     * bytes already read are discarded and "" is returned. The stream is not closed here.
     */
    @JvmStatic fun readStream(`is`: InputStream): String {
        val bo = ByteArrayOutputStream()
        try {
            var i = `is`.read()
            while (i != -1) {
                bo.write(i)
                i = `is`.read()
            }
            return bo.toString()
        } catch (e: IOException) {
            return ""
        }
    }

    /**
     * 读取文件内容
     */
    @JvmStatic fun readFileText(fileUriStr: String?): String? {
        if (TextUtils.isEmpty(fileUriStr)) {
            return null
        }

        val filePath: String = if (fileUriStr!!.startsWith("file:///")) {
            fileUriStr.substring(7)
        } else {
            fileUriStr
        }

        val builder = StringBuilder()
        var reader: BufferedReader? = null
        var fIn: FileInputStream? = null
        var inStream: InputStreamReader? = null
        try {
            fIn = FileInputStream(filePath)
            inStream = InputStreamReader(fIn, StandardCharsets.UTF_8)
            reader = BufferedReader(inStream)

            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                // Each line gets "\n", so CRLF line endings become LF and a final newline is
                // always added.
                builder.append(line).append("\n")
            }
        } catch (e: Exception) {
            // A read error is only printed. Lines read before it are still returned.
            e.printStackTrace()
        } finally {
            FileUtils2.closeQuietly(inStream, fIn)
        }
        // An empty file returns null, the same as a missing file or an empty argument.
        return if (builder.isNotEmpty()) builder.toString() else null
    }

    @JvmStatic fun postTask(r: Runnable) {
        rescheduleIdleCheck()
        // 日志任务交给单独的单线程池执行
        if (r is TaggedTask && "log" == r.tag) {
            if (logExecutor == null) {
                synchronized(TaskUtils::class.java) {
                    if (logExecutor == null) {
                        // The handler set in apply replaces the DiscardOldestPolicy passed to the
                        // constructor.
                        logExecutor = ThreadPoolExecutor(
                            0, 1, 10, TimeUnit.SECONDS,
                            ArrayBlockingQueue<Runnable>(30),
                            NamedThreadFactory(0),
                            ThreadPoolExecutor.DiscardOldestPolicy()
                        )
                            .apply { rejectedExecutionHandler = LoggingRejectHandler(2) }
                    }
                }
            }

            // If this executor is shut down, the log task is dropped with no fallback.
            logExecutor?.run {
                if (!isShutdown) {
                    execute(r)
                }
            }
            return
        }
        // A shut-down pool falls through to runOnMainThread.
        getThreadPool()?.run {
            if (!isShutdown) {
                execute(r)
                return
            }
        }
        // 线程池不可用时交给 Handler 线程执行
        runOnMainThread(r)
    }

    /**
     * 通过 Handler 线程运行 runnable；Handler 不可用时在当前线程直接执行。
     * 执行前先重新安排空闲检查。
     */
    @JvmStatic fun runOnMainThread(runnable: Runnable) {
        rescheduleIdleCheck()
        getMainHandler()?.run {
            post(runnable)
            return
        }
        // Without a Handler the runnable runs synchronously on the calling thread.
        runnable.run()
    }


    /**
     * 创建并启动一个新线程, 执行代码块
     * @param name 线程名称
     * @param block  要在新线程中执行的代码块
     * @param defaults 默认参数掩码: 0x8 表示不设置线程名称, 0x10 表示不改变优先级(否则优先级为 10)
     * @return 新创建的线程实例
     */
    @JvmStatic fun startThread(
        name: String?,
        block: () -> Unit,
        defaults: Int
    ) : TaskThread {
        // Example: defaults 0x18 gives an unnamed thread at its default priority. Defaults 0 gives
        // the given name and priority 10.
        val threadName = if ((defaults and 8) != 0) null else name
        val priority = if ((defaults and 0x10) != 0) -1 else 10
        return TaskThread(block).apply {
            if(priority > 0) {
                setPriority(priority)
            }
            if(threadName != null) {
                setName(threadName)
            }
            // The thread is already running when it is returned.
            start()
        }
    }

    /**
     *  每次调度任务时移除并重新安排空闲检查任务，10 分钟后执行
     */
    val idleCheckTask = MaintenanceTask(12)
    /**
     * Removing the callback first keeps at most one idle check pending. While idleCheckPaused is
     * true, calling this cancels any pending check without posting a new one. 600000 ms is 10
     * minutes.
     */
    @JvmStatic fun rescheduleIdleCheck() {
        getMainHandler()?.run {
            removeCallbacks(idleCheckTask)
            if (!idleCheckPaused) {
                postDelayed(idleCheckTask, 600000L)
            }
        }
    }
}
