package com.talvetra.ttqchat.util

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import java.io.File
import java.io.FileInputStream

/** Files of the app and the hand-over of images and videos to the system gallery. */
object FileUtil {
    /** The app's own folder for files it saves before they go to the gallery. */
    @JvmStatic
    fun getFileDirectory(context: Context): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, "save").apply { mkdirs() }

    /** The file's text, or "" when it can't be read. */
    @JvmStatic
    fun read(path: String): String = try { File(path).readText() } catch (e: java.io.IOException) { "" }

    @JvmStatic
    fun decode(base64: ByteArray): ByteArray = Base64.decode(base64, Base64.DEFAULT)

    @JvmStatic
    fun writeFile(bytes: ByteArray, path: String) {
        File(path).apply { parentFile?.mkdirs() }.writeBytes(bytes)
    }

    /** Copies the image into the gallery; true when the gallery took it. */
    @JvmStatic
    fun putImageIntoGalleryAndGetUri(context: Context, file: File, notify: Boolean, deleteSource: Boolean): Boolean {
        val ok = copyInto(context, file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png", Environment.DIRECTORY_PICTURES)
        if (ok && deleteSource) file.delete()
        return ok
    }

    /** Copies the video into the gallery; true when the gallery took it. */
    @JvmStatic
    fun putVideoIntoGallery(context: Context, file: File): Boolean =
        copyInto(context, file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES)

    private fun copyInto(context: Context, file: File, collection: android.net.Uri, mime: String, dir: String): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        val uri = context.contentResolver.insert(collection, values) ?: return false
        context.contentResolver.openOutputStream(uri)?.use { out -> FileInputStream(file).use { it.copyTo(out) } } ?: return false
        return true
    }
}
