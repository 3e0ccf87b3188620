/*
 * Downloads native .so libraries over HTTP into the app's private "libs" directory and registers
 * that directory with the app class loader so the libraries can be loaded from it. Each public
 * entry point first checks that init has run, then hands its work to one single-thread executor,
 * so downloads, version writes and mounts run one after another. A library's file name comes from
 * its URL, and it is downloaded when the file is missing or the version saved in SharedPreferences
 * differs. Each download goes to a ".downloading" temp file, is moved over the target, marked
 * read-only, and only then is its version saved.
 */
package com.talvetra.ttqchat.util.dynamicso

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 动态 SO 下载管理器
 *
 * 职责：
 * - 下载 SO 文件到 libs 目录
 * - 下载完成后动态注册 nativeLibraryDirectories 路径
 * - 版本管理：同名 SO 版本号与记录不一致时重新下载
 *
 * 使用方式：
 * ```
 * DynamicSoManager.dynamicSo(listOf("https://cdn.example.com/libvoice.so"))
 * ```
 */
object DynamicSoManager {

    const val TAG = "DynamicSoManager"
    private const val PREFS_NAME = "dynamic_so_meta"
    /**
     * MAX_RETRY counts total attempts, not extra retries, and RETRY_DELAYS is indexed by attempt
     * number: attempt 0 waits 0 ms, attempt 1 waits 3000 ms, attempt 2 waits 10000 ms.
     */
    private const val MAX_RETRY = 3
    private val RETRY_DELAYS = longArrayOf(0, 3000, 10000)

    /**
     * With a single thread, two batches never download or mount at the same time, and they run in
     * the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Holds the application context rather than the one passed to init; it stays null until init
     * runs.
     */
    private var appContext: Context? = null

    /**
     * 单个 SO 的配置
     */
    data class SoConfig(
        val url: String,
        val version: String
    )

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Throws IllegalStateException before init; Context.getDir creates the directory when it is
     * absent.
     */
    fun getDynamicSoDir(): File {
        val ctx = checkNotNull(appContext) {
            "DynamicSoManager.init(Application) must be called in Application.onCreate"
        }
        return ctx.getDir("libs", Context.MODE_PRIVATE)
    }

    /**
     * 下载并注册 SO 文件（以 URL 作为版本号）
     *
     * @param urls SO 文件下载地址列表
     */
    fun dynamicSo(urls: List<String>?) {
        // URLs whose last segment does not end in ".so" are dropped; the URL doubles as the
        // version, so a new URL for the same file name forces a redownload.
        val configs = urls?.mapNotNull { url ->
            extractSoName(url) ?: return@mapNotNull null
            SoConfig(url, url)
        }
        dynamicSoConfigs(configs)
    }

    /**
     * 下载并注册 SO 文件（带版本号）
     * 如果 SO 文件已存在且版本号一致，则跳过下载；不一致则重新下载覆盖
     *
     * @param configs SO 配置列表（url + version）
     */
    fun dynamicSoConfigs(configs: List<SoConfig>?) {
        // Checked on the caller thread so a missing init is only logged, instead of throwing later
        // on the executor.
        if (appContext == null) {
            Log.e(TAG, "dynamicSo: init not called")
            return
        }
        executor.execute { dynamicSoConfigsInBackground(configs) }
    }

    private fun dynamicSoConfigsInBackground(configs: List<SoConfig>?) {
        try {
            // Mounts first, so files already on disk from earlier runs become loadable before any
            // network work.
            mountSo()
            val needDownload = filterPendingConfigs(configs)
            if (needDownload.isEmpty()) return
            val client = OkHttpClient()
            var downloaded = false
            // Every pending config is tried even after an earlier one fails; one success is enough
            // to remount.
            for (config in needDownload) {
                if (downloadWithRetry(client, config)) {
                    downloaded = true
                }
            }
            if (downloaded) {
                mountSo()
            }
        } catch (e: Exception) {
            Log.e(TAG, "dynamicSo", e)
        }
    }

    /**
     * Returns true only when the file is in place and its version has been handed to saveMeta;
     * returns false at once for a URL with no .so name.
     */
    private fun downloadWithRetry(client: OkHttpClient, config: SoConfig): Boolean {
        val soName = extractSoName(config.url) ?: return false
        val targetFile = File(getDynamicSoDir(), soName)
        val tmpFile = File(getDynamicSoDir(), "$soName.downloading")
        var lastError = ""
        var retried = false

        for (attempt in 0 until MAX_RETRY) {
            try {
                if (attempt > 0) {
                    retried = true
                    // With MAX_RETRY = 3 the index stays within RETRY_DELAYS; the fallback to the
                    // last value applies only to higher attempt numbers.
                    val delay = RETRY_DELAYS.getOrElse(attempt) { RETRY_DELAYS.last() }
                    DynamicSoLogUtil.log(soName, "retry_start", "attempt=${attempt + 1},delay=${delay}ms")
                    Log.w(TAG, "重试下载 $soName (第${attempt + 1}次), 延迟${delay}ms")
                    Thread.sleep(delay)
                } else {
                    DynamicSoLogUtil.log(soName, "download_start")
                }

                if (!downloadFile(client, config.url, tmpFile)) {
                    lastError = "downloadFile failed"
                    tmpFile.safeDelete()
                    continue
                }

                if (!tmpFile.replaceFile(targetFile)) {
                    lastError = "replaceFile failed"
                    tmpFile.safeDelete()
                    continue
                }

                // The version is saved after the file is in place, so a crash before saveMeta
                // leaves the old version recorded and the next check downloads again.
                markSoReadOnly(targetFile)
                saveMeta(soName, config)
                if (retried) {
                    DynamicSoLogUtil.log(soName, "retry_success", "attempt=${attempt + 1}")
                } else {
                    DynamicSoLogUtil.log(soName, "download_success")
                }
                return true
            } catch (e: Exception) {
                lastError = e.message ?: e.toString()
                Log.e(TAG, "下载失败 $soName (第${attempt + 1}/${MAX_RETRY}次): $lastError")
                tmpFile.safeDelete()
            }
        }

        Log.e(TAG, "下载最终失败 $soName, 已重试${MAX_RETRY}次")
        // The "retried" figure is MAX_RETRY - 1, i.e. 2 with the current constant, and lastError
        // holds only the final attempt's error.
        DynamicSoLogUtil.log(soName, if (retried) "retry_fail" else "download_fail", "retried=${MAX_RETRY - 1}|$lastError")
        return false
    }

    /**
     * 重新挂载 SO 目录到 ClassLoader
     */
    fun remount() {
        if (appContext == null) {
            Log.e(TAG, "remount: init not called")
            return
        }
        executor.execute { remountInBackground() }
    }

    private fun remountInBackground() {
        try {
            mountSo()
        } catch (e: Exception) {
            Log.e(TAG, "remount", e)
        }
    }

    /**
     * 重新检查并下载所有从 soConfigs 中缺失或版本不匹配的 SO
     * 下载完成后自动重新挂载
     *
     * @param configs 完整的 SO 配置列表
     */
    fun retryPendingDownloads(configs: List<SoConfig>?) {
        if (appContext == null) {
            Log.e(TAG, "retryPendingDownloads: init not called")
            return
        }
        executor.execute { retryPendingDownloadsInBackground(configs) }
    }

    /**
     * Unlike dynamicSoConfigsInBackground, this mounts only when nothing is pending or after at
     * least one download succeeds.
     */
    private fun retryPendingDownloadsInBackground(configs: List<SoConfig>?) {
        try {
            val needDownload = filterPendingConfigs(configs)
            if (needDownload.isEmpty()) {
                mountSo()
                return
            }

            Log.w(TAG, "retryPendingDownloads: ${needDownload.size}个SO需要重新下载")

            val client = OkHttpClient()
            var downloaded = false
            for (config in needDownload) {
                if (downloadWithRetry(client, config)) {
                    downloaded = true
                }
            }
            if (downloaded) {
                mountSo()
            }
        } catch (e: Exception) {
            Log.e(TAG, "retryPendingDownloads", e)
        }
    }

    /**
     * Null or empty input yields an empty list; configs whose URL gives no .so name are skipped
     * rather than failing.
     */
    private fun filterPendingConfigs(configs: List<SoConfig>?): List<SoConfig> {
        val list = configs ?: return emptyList()
        if (list.isEmpty()) return emptyList()
        val dir = getDynamicSoDir()
        val prefs = prefs()
        return list.filter { config ->
            val name = extractSoName(config.url) ?: return@filter false
            shouldDownload(File(dir, name), name, config, prefs)
        }
    }

    /**
     * 检查所有传入的 SO 是否都已准备好
     */
    fun areAllReady(configs: List<SoConfig>?): Boolean {
        // An empty or null list counts as ready; a missing init counts as not ready rather than
        // throwing.
        if (configs == null || configs.isEmpty()) return true
        if (appContext == null) return false
        val prefs = prefs()
        val dir = getDynamicSoDir()
        for (config in configs) {
            val name = extractSoName(config.url) ?: return false
            val targetFile = File(dir, name)
            val tmpFile = File(dir, "$name.downloading")
            // A leftover temp file means a download is running or was interrupted, so the library
            // is treated as not ready.
            if (tmpFile.exists()) return false
            if (!targetFile.exists() || !targetFile.isFile) return false
            val savedVersion = prefs.getString(versionKey(name), null)
            if (savedVersion != config.version) return false
        }
        return true
    }

    // ===== 内部方法 =====

    private fun shouldDownload(
        targetFile: File,
        soName: String,
        config: SoConfig,
        prefs: SharedPreferences
    ): Boolean {
        // A missing file is always downloaded; a present file with no saved version gives null !=
        // version and is downloaded too.
        if (!targetFile.exists()) {
            return true
        }
        val savedVersion = prefs.getString(versionKey(soName), null)
        return savedVersion != config.version
    }

    private fun saveMeta(soName: String, config: SoConfig) {
        try {
            // Errors are caught so a failed write does not undo a finished download; the next
            // check then sees a mismatch and downloads again.
            prefs().edit().putString(versionKey(soName), config.version).apply()
        } catch (e: Exception) {
            Log.w(TAG, "saveMeta failed: $soName", e)
        }
    }

    private fun prefs(): SharedPreferences {
        val ctx = requireNotNull(appContext) {
            "DynamicSoManager.init(Application) must be called in Application.onCreate"
        }
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * For example, "libvoice.so" is stored under "version_libvoice.so".
     */
    private fun versionKey(soName: String): String = "version_$soName"

    private fun extractSoName(url: String): String? {
        val base = url.substringAfterLast('/', url)
        val clean = base.substringBefore('?').substringBefore('#')
        if (!clean.endsWith(".so")) return null
        return clean
    }

    private fun downloadFile(client: OkHttpClient, url: String, file: File): Boolean {
        try {
            file.parentFile?.mkdirs()
            // A temp file left by an earlier attempt is removed first; if deletion fails,
            // FileOutputStream still truncates it when opened.
            if (file.exists()) {
                file.ensureWritableForReplace()
                if (!file.delete()) {
                    Log.w(TAG, "delete existing tmp so failed: ${file.absolutePath}")
                }
            }

            val request = Request.Builder().url(url).build()
            val response = client.newCall(request).execute()
            response.use {
                // Non-2xx responses return false; the caller then deletes whatever temp file
                // remains.
                if (!it.isSuccessful) {
                    Log.w(TAG, "download HTTP ${it.code} for $url")
                    return false
                }
                val body = it.body
                if (body == null) {
                    Log.w(TAG, "download empty body: $url")
                    return false
                }
                // The body is streamed straight to disk, so the whole library is never held in
                // memory.
                FileOutputStream(file).use { fos ->
                    body.byteStream().use { input ->
                        input.copyTo(fos)
                    }
                }
            }
            return true
        } catch (e: Exception) {
            Log.w(TAG, "downloadFile failed: $url", e)
            file.safeDelete()
            return false
        }
    }

    /**
     * 把新文件替换到目标路径。
     * 旧文件删除失败且仍存在时放弃替换。
     */
    private fun File.replaceFile(targetFile: File): Boolean {
        try {
            targetFile.parentFile?.mkdirs()

            // The target was marked read-only after its last download, so it is made writable
            // before deletion.
            if (targetFile.exists()) {
                targetFile.ensureWritableForReplace()
                if (!targetFile.delete()) {
                    Log.w(TAG, "delete old so failed: ${targetFile.absolutePath}")
                }
                // Existence, not the delete result, decides: if the old file remains, it is kept
                // and the new temp file is discarded.
                if (targetFile.exists()) {
                    // 旧文件仍在，保留旧文件并放弃替换
                    Log.w(TAG, "old so still exists, abort replace: ${targetFile.absolutePath}")
                    this.safeDelete()
                    return false
                }
            }

            // A rename within the same directory is tried first; if it fails, the bytes are copied
            // and the temp file is deleted.
            if (!this.renameTo(targetFile)) {
                // renameTo 失败则 fallback 到 copy
                FileInputStream(this).use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
                this.safeDelete()
            }
            return true
        } catch (e: Exception) {
            Log.w(TAG, "replaceFile failed: ${targetFile.name}", e)
            this.safeDelete()
            return false
        }
    }

    /**
     * 删除文件并处理权限（先 setWritable 再 delete）
     */
    private fun File.safeDelete() {
        try {
            if (this.exists()) {
                this.ensureWritableForReplace()
                if (!this.delete()) {
                    Log.w(TAG, "safeDelete failed: ${this.absolutePath}")
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "safeDelete exception: ${this.name}", e)
        }
    }

    /**
     * 删除或替换前确保文件可写
     */
    private fun File.ensureWritableForReplace() {
        if (!this.exists()) return
        try {
            // The second argument false grants write permission to everyone, not only the owner.
            if (!this.setWritable(true, false)) {
                Log.w(TAG, "setWritable(true) failed: ${this.name}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "ensureWritableForReplace failed: ${this.name}", e)
        }
    }

    /**
     * 标记 SO 为只读
     */
    private fun markSoReadOnly(file: File) {
        if (!file.exists() || !file.isFile) return
        try {
            // Write permission is cleared for everyone, then setReadOnly is applied; either
            // failure is only logged.
            if (!file.setWritable(false, false)) {
                Log.w(TAG, "setWritable(false) failed: ${file.name}")
            }
            if (!file.setReadOnly()) {
                Log.w(TAG, "setReadOnly failed: ${file.name}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "markSoReadOnly failed: ${file.name}", e)
        }
    }

    /**
     * Marks every .so in the directory read-only, then passes the class loader and directory to
     * TinkerLoadLibrary.installNativeLibraryPath; it can run many times and is not run for an
     * empty or missing directory.
     */
    private fun mountSo() {
        try {
            val dynamicDir = getDynamicSoDir()
            val files = dynamicDir.listFiles()
            if (!dynamicDir.exists() || !dynamicDir.isDirectory || files.isNullOrEmpty()) {
                return
            }
            for (file in files) {
                // Temp files end in ".downloading", so they are neither marked read-only here nor
                // treated as libraries.
                if (file.isFile && file.name.endsWith(".so")) {
                    markSoReadOnly(file)
                }
            }
            val ctx = requireNotNull(appContext)
            TinkerLoadLibrary.installNativeLibraryPath(ctx.classLoader, dynamicDir)
        } catch (e: Throwable) {
            Log.e(TAG, "mountSo failed", e)
            DynamicSoLogUtil.log(action = "load_fail", extra = "mountSo|${e.message ?: e}")
        }
    }
}
