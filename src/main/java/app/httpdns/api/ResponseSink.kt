/*
 * Collects one HTTP response, delivered as onHeaders, then onData chunks, then onComplete or
 * onError, into one SDKHTTPDNSResponseData for the callback. onHeaders chooses between an
 * in-memory buffer and a file stream. In AUTO mode, a 2xx GET can still move from memory to file
 * mid-stream once the buffered size reaches the threshold. File output goes to a sibling .part
 * file that is renamed on completion. The finished flag turns every entry point into a no-op after
 * the first finish or fail, so the callback runs once.
 */
package app.httpdns.api

import android.content.Context
import android.util.Log
import plugin.CoreSessionServerPlugin
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

internal class ResponseSink(
  private val context: Context,
  private val request: SDKHTTPDNSRequestData,
  val requestId: String,
  private val callback: (Result<SDKHTTPDNSResponseData>) -> Unit,
  val plugin: CoreSessionServerPlugin
) : ResponseListener {

  /**
   * Null until onHeaders runs; results carry a copy of it.
   */
  private var headers: LinkedHashMap<String, String>? = null
  /**
   * Stays -1 until onHeaders, so a failure before headers reports -1.
   */
  private var statusCode: Long = -1
  /**
   * Set only by finish; every callback checks it first.
   */
  val finished = AtomicBoolean(false)

  /**
   * Never AUTO after onHeaders, which resolves it to MEMORY or FILE.
   */
  private var responseMode: ResponseMode = ResponseMode.MEMORY
  private var memoryBuffer: ByteArrayOutputStream? = null
  private var fileOutput: FileOutputStream? = null
  private var tempFile: File? = null
  private var targetFile: File? = null
  /**
   * Counts bytes sent to the file, including buffered bytes copied over by switchToFile; reported
   * as storedBytes.
   */
  private var bytesWritten: Long = 0

  /**
   * Returns false if already finished or if the output file cannot be prepared, in which case fail
   * has already delivered the error.
   */
  override fun onHeaders(status: Int, headers: LinkedHashMap<String, String>): Boolean {
    if (finished.get()) return false
    statusCode = status.toLong(); this.headers = headers
    var mode = request.responseMode ?: ResponseMode.AUTO
    // AUTO streams GET responses to a file once the announced length reaches the threshold
    if (mode == ResponseMode.AUTO)
      mode = if (request.method.equals("GET", true)) {
        val clen = contentLength(headers)
        // Example: no thresholdBytes gives 5 * 1024 * 1024 = 5242880, so Content-Length 6000000
        // selects FILE, while a missing Content-Length (-1) selects MEMORY; thresholds of 0 or
        // below become 1.
        val thr = (request.thresholdBytes ?: (5 * 1024 * 1024).toLong()).coerceAtLeast(1)
        if (clen >= thr) ResponseMode.FILE else ResponseMode.MEMORY
      } else ResponseMode.MEMORY
    responseMode = mode
    return when (responseMode) {
      // AUTO is listed only to keep the when exhaustive.
      ResponseMode.MEMORY, ResponseMode.AUTO -> { memoryBuffer = ByteArrayOutputStream(); true }
      ResponseMode.FILE -> when {
        // Only 2xx bodies go to a file; an error body for a FILE request is kept in memory and
        // returned as a MEMORY result.
        status in 200..299 -> openOutputFile()
        else -> { responseMode = ResponseMode.MEMORY; memoryBuffer = ByteArrayOutputStream(); true }
      }
    }
  }

  /**
   * Resolves the target, refuses an existing file and opens the .part stream; on any failure it
   * reports through fail and returns false.
   */
  private fun openOutputFile(): Boolean {
    val effectiveSaveMode = request.saveMode
        ?: if (request.absolutePath.isNullOrBlank()) SaveMode.DOCUMENTS else SaveMode.CUSTOM_PATH

    val pathResult: Result<File> =
      when (effectiveSaveMode) {
        SaveMode.DOCUMENTS -> {
          val sandboxRoot = context.filesDir.canonicalFile
          // Unparseable URLs and blank hosts fall back to unknown_host; characters other than
          // letters, digits, dot, underscore and hyphen become underscores.
          val host = runCatching { java.net.URI(request.url).host }.getOrNull()?.ifBlank { "unknown_host" } ?: "unknown_host"
          val safeHost = host.replace(Regex("[^a-zA-Z0-9._-]"), "_")
          val ext = runCatching {
            val p = java.net.URI(request.url).path ?: ""
            val last = p.substringAfterLast('/', "")
            if (last.indexOf('.') >= 0) "." + last.substringAfterLast('.') else ""
          }.getOrDefault("")
          val rel = "httpdns_auto/$safeHost/${System.currentTimeMillis()}_${kotlin.math.abs(requestId.hashCode())}$ext"
          val parent = sandboxRoot
          // Canonicalising resolves any .. segments before the sandbox check.
          val targetPath = java.io.File(parent, rel).canonicalFile
          if (isWithinSandbox(parent, targetPath)) Result.success(targetPath)
          else Result.failure(IllegalArgumentException("relativePath escapes sandbox"))
        }
        SaveMode.CUSTOM_PATH -> {
          val path = request.absolutePath
          if (path.isNullOrBlank()) {
            Result.failure(IllegalArgumentException("absolutePath required"))
          } else {
            val target = java.io.File(path)
            if (!target.isAbsolute) {
              Result.failure(IllegalArgumentException("path must be absolute"))
            } else {
              // Custom paths may live anywhere inside the app's data directory
              val allowedRoot = context.filesDir.parentFile?.canonicalFile ?: context.filesDir.canonicalFile
              // The check uses the canonical path, with .. segments resolved.
              val targetCanonical = target.canonicalFile
              if (isWithinSandbox(allowedRoot, targetCanonical)) Result.success(target.canonicalFile)
              else Result.failure(IllegalArgumentException("path outside sandbox"))
            }
          }
        }
      }

    if (pathResult.isFailure) {
      val msg = pathResult.exceptionOrNull()?.message ?: "Path resolution failed"
      fail(ErrorCode.INVALID_PATH, msg)
      return false
    }

    targetFile = pathResult.getOrThrow()
    // An existing target is never overwritten; the request fails with FILE_EXISTS instead.
    if (targetFile!!.exists()) { fail(ErrorCode.FILE_EXISTS, "Target file already exists"); return false }
    // Data goes to a ".part" file that is renamed to the target once complete
    return runCatching {
      targetFile!!.parentFile?.let { if (!it.exists()) it.mkdirs() }
      // A leftover .part file from an earlier attempt is deleted before a fresh stream is opened.
      val tmp = File(targetFile!!.absolutePath + ".part"); tempFile = tmp; if (tmp.exists()) tmp.delete()
      fileOutput = FileOutputStream(tmp); true
    }.getOrElse { fail(ErrorCode.UNKNOWN, "Failed to create temp file: ${it.message}"); false }
  }

  /**
   * Any exception while buffering, switching or writing ends the request through fail with
   * UNKNOWN; IO errors get their own message.
   */
  override fun onData(data: ByteArray) {
    if (finished.get()) return
    runCatching {
      // The switch is checked before this chunk is written, so the chunk that reaches the
      // threshold already lands in the file.
      if (responseMode == ResponseMode.MEMORY && shouldSwitchToFile(data.size)) switchToFile()
      if (responseMode == ResponseMode.FILE) writeChunk(data) else memoryBuffer?.write(data)
    }.onFailure { ex ->
      when (ex) {
        is IOException -> {
          Log.e("SDKHTTPDNS", "onData: IO error while writing response (requestId=$requestId)", ex)
          fail(ErrorCode.UNKNOWN, "Response write failed: ${ex.message}")
        }
        else -> {
          Log.e("SDKHTTPDNS", "onData: unexpected error (requestId=$requestId)", ex)
          fail(ErrorCode.UNKNOWN, "onData failed: ${ex.message}")
        }
      }
    }
  }
  /**
   * For FILE results the stream is flushed and closed before the rename.
   */
  override fun onComplete() {
    if (finished.get()) return
    runCatching {
      if (responseMode == ResponseMode.FILE) {
        fileOutput?.flush(); fileOutput?.close(); fileOutput = null
        val temp = tempFile; val target = targetFile
        // Returning inside runCatching leaves onComplete; fail has already delivered the error.
        if (temp == null || target == null) { fail(ErrorCode.UNKNOWN, "File paths missing"); return }
        // If the rename fails, finish deletes the .part file.
        if (!temp.renameTo(target)) { fail(ErrorCode.UNKNOWN, "Failed to rename temp file"); return }
        val storageMode = request.saveMode
            ?: if (request.absolutePath.isNullOrBlank()) SaveMode.DOCUMENTS else SaveMode.CUSTOM_PATH
        // storageMode repeats the default used by openOutputFile: DOCUMENTS unless an absolutePath
        // is given.
        finish(SDKHTTPDNSResponseData(statusCode, headers?.toLinkedHashMap(), null, null, ResponseMode.FILE, target.absolutePath, bytesWritten, storageMode))
      } else {
        val body = memoryBuffer?.toByteArray()
        finish(SDKHTTPDNSResponseData(statusCode, headers?.toLinkedHashMap(), body, null, ResponseMode.MEMORY, null, null, null))
      }
    }.onFailure { ex -> fail(ErrorCode.UNKNOWN, "onComplete processing failed: ${ex.message}") }
  }
  /**
   * Ignored once finished, so a late error cannot replace a delivered result; the status and
   * headers already seen go into the error response.
   */
  override fun onError(code: Int, message: String) {
    if (finished.get()) return
    fail(when (code) { 4 -> ErrorCode.CANCELED; 5 -> ErrorCode.TIMEOUT; else -> ErrorCode.NETWORK }, message)
  }
  private fun writeChunk(bytes: ByteArray) {
    if (finished.get()) return
    fileOutput?.write(bytes); bytesWritten += bytes.size
    // The progress total is the Content-Length, or -1 when it is absent or not a number; the
    // notification is posted to plugin.handler.
    val total = headers?.let { contentLength(it) } ?: -1L
    plugin.handler.post { plugin.notifyProgress(requestId, bytesWritten, total) }
  }
  /**
   * Buffered bytes are copied into the new .part file first, so the file holds the whole body in
   * order.
   */
  private fun switchToFile() {
    val existing = memoryBuffer?.toByteArray() ?: ByteArray(0)
    // If opening fails, fail has already finished the request, and later calls stop at the
    // finished check.
    if (!openOutputFile()) return
    if (existing.isNotEmpty()) { fileOutput?.write(existing); bytesWritten = existing.size.toLong() }
    memoryBuffer?.close(); memoryBuffer = null; responseMode = ResponseMode.FILE
  }
  /**
   * Repeats the AUTO, GET and 2xx conditions because a response without a usable Content-Length
   * starts in memory. Example: with a threshold of 100, 60 buffered bytes plus a 50-byte chunk
   * gives 110, so the switch happens.
   */
  private fun shouldSwitchToFile(newSize: Int): Boolean {
    val mode = request.responseMode ?: ResponseMode.AUTO
    if (mode != ResponseMode.AUTO) return false
    if (!request.method.equals("GET", true)) return false
    if (statusCode !in 200..299) return false
    val currentSize = (memoryBuffer?.size()?.toLong() ?: 0L)
    val projected = currentSize + newSize
    val thr = (request.thresholdBytes ?: (5 * 1024 * 1024).toLong()).coerceAtLeast(1)
    return projected >= thr
  }
  private fun finish(data: SDKHTTPDNSResponseData) {
    // compareAndSet lets only the first caller release resources and deliver a result; later calls
    // from any path do nothing.
    if (finished.compareAndSet(false, true)) {
      runCatching { fileOutput?.close(); memoryBuffer?.close() }
      // After a successful rename the .part file no longer exists, so this only removes partial
      // output from failed requests.
      tempFile?.let { tf -> if (tf.exists()) tf.delete() }
      fileOutput = null; memoryBuffer = null; tempFile = null; targetFile = null
      plugin.activeRequests.remove(requestId)
      // The callback is posted to plugin.handler after the request is removed from activeRequests.
      plugin.handler.post { callback(Result.success(data)) }
    }
  }
  /**
   * Routes every error through finish, attaching the current status, headers and requestId.
   */
  private fun fail(code: ErrorCode, message: String) { finish(plugin.buildErrorResponse(statusCode, code, message, "requestId=$requestId", headers)) }

  /**
   * Builds a separate map so the result does not share the map passed to onHeaders.
   */
  private fun LinkedHashMap<String, String>.toLinkedHashMap(): LinkedHashMap<String, String> {
    val out = LinkedHashMap<String, String>(this.size)
    for ((k, v) in this) out[k] = v
    return out
  }

  /**
   * Compares path strings; requiring the separator after the root keeps a sibling such as
   * /data/app2 from matching a root /data/app. Callers pass canonical files.
   */
  private fun isWithinSandbox(root: File, target: File): Boolean {
    val rootPath = root.path
    val targetPath = target.path
    return targetPath == rootPath || targetPath.startsWith(rootPath + File.separator)
  }

  companion object {
    /**
     * Matches Content-Length case-insensitively and returns -1 if the header is missing or not a
     * number.
     */
    private fun contentLength(map: LinkedHashMap<String, String>): Long {
      val key = map.keys.firstOrNull { it.equals("Content-Length", ignoreCase = true) }
      return key?.let { map[it]?.toLongOrNull() } ?: -1L
    }
  }
}
