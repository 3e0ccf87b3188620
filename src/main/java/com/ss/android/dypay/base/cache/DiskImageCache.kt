/*
 * Keeps images as PNG files in an app cache subdirectory, naming each file by the MD5 of its key.
 * Reads refresh a file's last-modified time, and trimCache deletes the oldest files by that time,
 * so the cache keeps the most recently used files up to MAX_CACHE_SIZE. When no context is held as
 * the companion initialises, the directory path is null and every method returns early.
 */
package com.ss.android.dypay.base.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import com.ss.android.dypay.base.ActivityHolder
import com.ss.android.dypay.utils.Md5Util
import java.io.File

internal class DiskImageCache {

    companion object {

        const val CACHE_DIR_NAME = "DyPayImageLoader"
        const val MAX_CACHE_SIZE = 5

        /**
         * Resolved once when the companion initialises; StreamSaveCallback writes into the same
         * directory.
         */
        val CACHE_DIR_PATH: String? = ActivityHolder.contextRef?.get()?.applicationContext?.cacheDir?.let { File(it, CACHE_DIR_NAME) }?.absolutePath

    }

    private val dir: File? = CACHE_DIR_PATH?.let { File(it) }?.apply {
        if (!exists()) {
            mkdirs()
        }
    }

    fun getBitmap(key: String): Bitmap? {
        val dir = dir ?: return null
        // The same key always maps to the same file name, which is also how StreamSaveCallback
        // names the files it saves.
        val f = File(dir, Md5Util.md5(key))
        return try {
            // Reject keys that resolve outside the cache directory
            if (!f.canonicalPath.startsWith(dir.canonicalPath)) {
                null
            } else if (!f.exists()) {
                null
            } else {
                var bmp: Bitmap?
                f.inputStream().use { input ->
                    bmp = BitmapFactory.decodeStream(input)
                }
                if (bmp == null || bmp!!.isRecycled) {
                    return null
                }
                // Touching the file marks it as recently used, so trimCache deletes it later than
                // older entries.
                f.setLastModified(System.currentTimeMillis())
                bmp
            }
        } catch (e: Throwable) {
            // Any read or decode failure deletes the file, so a corrupt entry is not read again.
            f.delete()
            null
        }
    }

    fun putBitmap(key: String, value: Bitmap) {
        if (value.isRecycled) {
            return
        }
        val dir = dir ?: return
        // Trimming runs before the write, so the new file is not counted and the directory can
        // hold MAX_CACHE_SIZE plus one files afterwards.
        trimCache()
        try {
            val f = File(dir, Md5Util.md5(key))
            if (!f.canonicalPath.startsWith(dir.canonicalPath)) {
                return
            }
            f.outputStream().use {
                value.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Throwable) {
        }
    }

    fun getDrawable(key: String): Drawable? {
        val dir = dir ?: return null
        // ImageDecoder exists only from API 28, so older devices always get null here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null
        }
        trimCache()
        val f = File(dir, Md5Util.md5(key))
        return try {
            if (!f.exists()) {
                null
            } else {
                val source = ImageDecoder.createSource(f)
                f.setLastModified(System.currentTimeMillis())
                ImageDecoder.decodeDrawable(source)
            }
        } catch (e: Throwable) {
            f.delete()
            null
        }
    }

    // Deletes the least recently modified files beyond MAX_CACHE_SIZE
    private fun trimCache() {
        val dir = dir ?: return
        try {
            if (!dir.isDirectory) {
                return
            }
            if (!dir.exists()) {
                return
            }
            val files = dir.listFiles()?.toMutableList() ?: return
            if (files.size <= MAX_CACHE_SIZE) {
                return
            }
            if (files.size > 1) {
                files.sortWith(LastModifiedComparator())
            }
            // Files are sorted oldest first; with 8 files and a limit of 5, indices 0 to 2 are
            // deleted.
            for (i in 0 until files.size - MAX_CACHE_SIZE) {
                files[i].delete()
            }
        } catch (e: Exception) {
        }
    }

    private class LastModifiedComparator : Comparator<File> {

        override fun compare(o1: File, o2: File): Int = compareValues(o1.lastModified(), o2.lastModified())

    }

}
