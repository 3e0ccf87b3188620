package device.identity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import app.session.StringDecoder
import app.webview.BuildInfoProvider
import config.LogConfig
import constraint.DurationRange
import constraint.SizeRange
import constraint.TimeRange
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import logging.Logger2
import media.asset.AssetEntity
import media.asset.AssetPathEntity
import option.EventManager
import request.OptionType

public abstract class MediaUtils(value: Int) {
    // getErrorDetails (in the companion) stands built in src/main/java/device/identity/MediaUtils.kt.
    @SuppressLint("StaticFieldLeak")
    companion object {
        @Volatile
        var appContext: Context? = null

        fun calculateScale(bitmap: Bitmap, width: Int, height: Int): Float {
            val srcWidth = bitmap.width.toFloat()
            val srcHeight = bitmap.height.toFloat()

            val scaleWidth = srcWidth / width
            val scaleHeight = srcHeight / height

            log("width scale = $scaleWidth")
            log("height scale = $scaleHeight")
            return Math.max(1f, Math.min(scaleWidth, scaleHeight))
        }

        fun log(message: String?) {
            if (LogConfig.enabled) {
                println(message ?: "null")
            }
        }

        fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
            if (angle % 360 != 0) {
                val matrix = Matrix().apply {
                    setRotate(angle.toFloat())
                }
                return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
            }
            return source
        }

        fun scaleAndCompress(
            originalBitmap: Bitmap,
            width: Int,
            height: Int,
            quality: Int,
            rotate: Int,
            format: Int
        ): ByteArray {
            val baos = ByteArrayOutputStream()

            val originalWidth = originalBitmap.width.toFloat()
            val originalHeight = originalBitmap.height.toFloat()

            log("src width = $originalWidth")
            log("src height = $originalHeight")

            val scale = calculateScale(originalBitmap, width, height)

            log("scale = $scale")

            val targetWidth = originalWidth / scale
            val targetHeight = originalHeight / scale

            log("dst width = $targetWidth")
            log("dst height = $targetHeight")

            var bmpSize = Bitmap.createScaledBitmap(
                originalBitmap,
                targetWidth.toInt(),
                targetHeight.toInt(),
                true
            )
            bmpSize = rotateBitmap(bmpSize, rotate)
            bmpSize.compress(
                when (format) {
                    1 -> Bitmap.CompressFormat.PNG
                    3 -> Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.JPEG
                },
                quality,
                baos
            )
            return baos.toByteArray()
        }


        fun sha1(input: String?): String? {
            try {
                if (input.isNullOrEmpty()) {
                    return null
                }
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(input.toByteArray())
                val messageDigest = digest.digest()

                val hexString = StringBuilder()
                for (i in messageDigest.indices) {
                    hexString.append(String.format("", messageDigest[i]))
                }
                return hexString.toString()

            } catch (e: Exception) {
                return null
            }
        }

        fun ensureDirectory(dir: File) {
            if (!dir.isDirectory) {
                if (dir.exists()) {
                    throw IllegalStateException("Path ${dir.absolutePath} is pointed to an existing element but it is not a directory.")
                } else {
                    dir.mkdirs()
                }
            }
        }

        fun logDebug(msg: String) {
            Logger2.log("Matrix.MemoryUtil", msg)
        }

        fun mapToRange(args: Map<String, Any?>): TimeRange {
            val min = args["min"].toString().toLong()
            val max = args["max"].toString().toLong()
            val ignore = args["ignore"].toString().toBoolean()
            return TimeRange(min, max, ignore)
        }

        fun entitiesToMap(list: List<AssetEntity>): Map<String, List<HashMap<String, Any?>>> {
            val mapList: ArrayList<HashMap<String, Any?>> = ArrayList()
            for (entity in list) {
                mapList.add(entityToMap(entity))
            }
            return mapOf("data" to mapList)
        }

        fun entityToMap(entity: AssetEntity): HashMap<String, Any?> {

            val map = hashMapOf<String, Any?>(
                "" to entity.id.toString(),
                "duration" to entity.duration / 1000,
                "type" to entity.type,
                "createDt" to entity.createDt,
                "width" to entity.width,
                "height" to entity.height,
                "orientation" to entity.orientation,
                "is_favorite" to entity.isFavorite,
                "modifiedDt" to entity.modifiedDate,
                "lat" to null,
                "lng" to null,
                "title" to entity.displayName,
                "relativePath" to entity.parentPath,
            )
            map["mimeType"] = entity.mimeType

            return map
        }

        /**
         * Reflectively calls a static method taking two strings and returns its result,
         * or an empty string if the call fails or yields null.
         */
        fun invokeStringMethod(first: String?, second: String?): String {
            var result: String? = null
            try {
                val clazz = Class.forName(StringDecoder.decode(byteArrayOf()))
                result = clazz.getMethod(
                    StringDecoder.decode(byteArrayOf()),
                    String::class.java,
                    String::class.java
                ).invoke(clazz, first, second) as String?
            } catch (e: Exception) {
            }
            return result ?: ""
        }

        fun pathsToMap(list: List<AssetPathEntity>): Map<String, List<Map<String, *>>> {
            val pathList: ArrayList<Map<String, *>> = ArrayList()
            for (path in list) {
                val length = path.assetCount
                if (length == 0) {
                    continue
                }
                val map = mutableMapOf<String, Any?>(
                    "" to path.id,
                    "name" to path.name,
                    "assetCount" to length,
                    "isAll" to path.isAll
                )
                path.modifiedDate?.apply {
                    map["modified"] = this
                }
                pathList.add(map)
            }
            return mapOf("data" to pathList)
        }


        fun getAppContext(): Context? {
            if (appContext == null) {
                throw IllegalStateException(
                    BuildInfoProvider.decode(byteArrayOf())
                )
            }
            return appContext
        }

        fun parseOption(args: Map<String, Any?>, type: OptionType): EventManager {
            val typeName = type.name.lowercase()
            if (!args.containsKey(typeName)) {
                return EventManager()
            }
            val argMap = args[typeName] as? Map<String, Any?> ?: return EventManager()

            return EventManager().apply {
                title = argMap["title"] as Boolean
                with(argMap["size"] as Map<String, Any?>) {
                    size = SizeRange().apply {
                        minWidth = this@with["minWidth"] as Int
                        maxWidth = this@with["maxWidth"] as Int
                        minHeight = this@with["minHeight"] as Int
                        maxHeight = this@with["maxHeight"] as Int
                        ignoreSize = this@with["ignoreSize"] as Boolean
                    }
                }
                with(argMap["duration"] as Map<String, Any?>) {
                    duration = DurationRange().apply {
                        min = (this@with["min"] as Int).toLong()
                        max = (this@with["max"] as Int).toLong()
                        allowNullable = this@with["allowNullable"] as Boolean
                    }
                }
            }
        }
    }
}
