package app.core4

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.text.TextUtils

import com.bumptech.glide.c
import com.bumptech.glide.i_2
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.galravan.mdlog.MDLog
import com.mm.mmfile.core.FileWriteConfig

import app.core3.StatusSource
import app.core3.UploadManager
import app.push.OaidManager
import app.push.Wrapper
import app.lifecycle.LifecycleOwners
import app.report3.MmFileUtils
import app.common2.DeviceInfo
import app.session.BitmapDrawableEncoder
import app.transcode.GifBytesTransformer
import app.tasks.GifDrawableEncoder
import crash.report.NetworkTask
import offline.OfflineConfig
import offline.OfflineUtils
import parse.ParsedImage
import logging.LogFileComparator
import results.ResultListener2
import session.SessionStore
import applog.Logger2
import logutil.LogUtil2
import jobs.JobServiceHolder
import media.loader.FileUriLoaderFactory
import media.loader.StreamLoaderFactory
import cache.CacheSerializer
import loaders.AssetLoaderFactory
import loaders.BasicLoaderFactory
import loaders.ContentLoaderFactory
import loaders.ContextLoaderFactory
import loaders.DataHandler
import loaders.FileLoaderFactory
import loaders.InputStreamLoaderFactory
import loaders.ModelUrl
import loaders.ResourceLoaderFactory

import codec.Decoder

import org.json.JSONException

import decoders.BitmapSampler
import decoders.BitmapStreamEncoder
import decoders.DefaultHeaderReader
import decoders.ExtraHeaderReader
import decoders.ParsedImageDecoder
import decoders.PassthroughDecoder
import decoders.PlatformBitmapDecoder
import decoders.PoolBitmapDecoder
import decoders.SampledBitmapDecoder
import decoders.WrappingDecoder

import drawables.AnimatedDrawableDecoder
import drawables.UriDrawableDecoder

import gif.GifBufferDecoder
import gif.GifStreamDecoder

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

class AppHelper(@JvmField val mode: Int) : StatusSource {
    companion object {
        @JvmField
        var packageName: String? = null
        @JvmField
        var processName: String? = null
        @JvmField
        var application: Application? = null

        @JvmStatic
        fun isAppInForeground(): Boolean {
            // With no application set there is no service to ask, so the answer is false.
            if (application != null) {
                try {
                    val runningAppProcesses =
                        (application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                    if (runningAppProcesses != null) {
                        val myPid = Process.myPid()
                        for (runningAppProcessInfo in runningAppProcesses) {
                            // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
                            // Only this process's own entry is checked.
                            if (runningAppProcessInfo.importance == 100 && runningAppProcessInfo.pid == myPid) {
                                return true
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            return false
        }

        @JvmStatic
        fun getProcessName(): String? {
            if (application == null) {
                return null
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }

            val pid = Process.myPid()
            if (pid > 0) {
                val sb = ByteArray(128)
                var `in`: FileInputStream? = null

                try {
                    // First source is the kernel's cmdline for this pid. The ActivityManager
                    // lookup below runs only if this read fails or yields an empty name.
                    `in` = FileInputStream("/proc/" + pid + "/cmdline")
                    var len = `in`.read(sb)
                    if (len > 0) {
                        var i = 0
                        while (true) {
                            if (i >= len) {
                                break
                            }
                            // Bytes are signed, so any byte at or above 0x80 is negative here. The
                            // name is cut at the first NUL or non-ASCII byte. cmdline is
                            // NUL-separated, so this keeps only the process name, at most 128
                            // bytes.
                            if (sb[i] > 128 || sb[i] <= 0) {
                                len = i
                                break
                            }
                            ++i
                        }
                        val processName2 = String(sb, 0, len)
                        if (!TextUtils.isEmpty(processName2)) {
                            processName = processName2
                            return processName2
                        }
                    }
                } catch (e: Exception) {
                    MDLog.printErrStackTrace(AppHelper::class.java.name, e)
                } finally {
                    DeviceInfo.closeQuietly(`in`)
                }

                val am =
                    application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var info: ActivityManager.RunningAppProcessInfo? = null

                try {
                    // If runningAppProcesses fails or has no entry for this pid, info stays null
                    // and the method returns "".
                    val iterator = am.runningAppProcesses.iterator()
                    while (iterator.hasNext()) {
                        val rapi = iterator.next()
                        if (rapi.pid == pid) {
                            info = rapi
                            break
                        }
                    }
                } catch (e: Exception) {
                }

                if (info != null) {
                    if (!TextUtils.isEmpty(info.processName)) {
                        processName = info.processName
                        return processName
                    }
                }
            }

            // Returns "" when both sources fail, and null only when application is unset, so
            // callers can tell the two cases apart. Only a non-empty result is cached.
            return ""
        }

        @JvmStatic
        fun getPackageName(): String? {
            if (application == null) {
                return null
            }
            if (packageName == null) {
                packageName = application!!.packageName
                // Cuts from the last ':' onward, so "pkg:remote" gives "pkg". The first result is
                // cached in packageName and never recomputed.
                if (packageName!!.indexOf(":") >= 0) {
                    packageName =
                        packageName!!.substring(0, packageName!!.lastIndexOf(":"))
                }
            }
            return packageName
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null here, which never equals the main Looper, so the
            // result is false.
            val looper = Looper.myLooper()
            val mainLooper = Looper.getMainLooper()
            LogUtil2.getInstance()
            LogUtil2.debug("isRunningInMainThread myLooper=$looper, mainLooper=$mainLooper")
            return looper == mainLooper
        }

        @JvmStatic
        fun reportSceneChange(newScene: String, origin: String) {
            Logger2.log(
                LifecycleOwners.getStartedName(),
                "onSceneChanged: ${origin} -> ${newScene}"
            )
            val state = LifecycleOwners.state
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadOfflineConfig(packageDirPath: String): OfflineConfig? {
            val regex = OfflineUtils.regex
            // A missing or empty config.json gives null. JSON that fails to parse is logged and
            // also gives null. Only IOException from the read is passed to the caller.
            val content = DeviceInfo.readFile(File(packageDirPath, "config.json"))
            if (TextUtils.isEmpty(content)) {
                return null
            } else {
                try {
                    return OfflineConfig.fromJson(content)
                } catch (e: JSONException) {
                    MDLog.printErrStackTrace("OfflineUtils", e)
                    return null
                }
            }
        }

        // Logs
        @JvmStatic
        fun getLogFiles(
            config: FileWriteConfig?, sortMode: Int, retainDays: Int, maxCount: Int, deleteOld: Boolean
        ): Array<File>? {
            if (config == null) {
                return null
            }

            val logDir = config.logDir
            val dir = File(logDir)
            // Each early exit returns null rather than an empty array: no config, no directory, an
            // empty directory, or no matching files.
            if (!dir.exists() || !dir.isDirectory) {
                return null
            }
            val logFiles = dir.listFiles()
            if (logFiles == null || logFiles.isEmpty()) {
                return null
            }

            // 先过滤出指定配置的文件
            val prefix = config.filePrefix + "_"
            val files = ArrayList<File>()
            for (file in logFiles) {
                val name = file.name
                // Only files named "<filePrefix>_...xlog" are considered. Other files in the
                // directory are left alone.
                if (name.startsWith(prefix) && name.endsWith(".xlog")) {
                    files.add(file)
                }
            }
            if (files.isEmpty()) {
                return null
            }

            // 过滤无法解析时间的文件
            var beginIndex = prefix.length
            // Names must look like "<prefix>_<yyyyMMdd>...". The 8 characters after the prefix are
            // the date. A name too short or not numeric there makes substring or toLong throw, and
            // the file is dropped here.
            val endIndex = beginIndex + 8
            val iterator = files.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                val name = file.name
                try {
                    name.substring(beginIndex, endIndex).toLong()
                } catch (throwable: Throwable) {
                    iterator.remove()
                }
            }

            // 删除超过保留天数的文件
            if (retainDays >= 0) {
                val referMillis: Long = 86400000
                // The Int times Long product is computed as Long, so a large retainDays does not
                // overflow Int. For retainDays 3 the cutoff is now minus 259200000 ms.
                val milliseconds = System.currentTimeMillis() - retainDays * referMillis
                val dt = SimpleDateFormat("yyyyMMdd").format(Date(milliseconds))
                val retainIterator = files.iterator()
                // Entries drop out of the returned list when their day is before the cutoff,
                // whether or not deleteOld removes them from disk; deleteOld only decides if the
                // file is also deleted.
                while (retainIterator.hasNext()) {
                    val file = retainIterator.next()
                    val name = file.name
                    try {
                        val time = name.substring(beginIndex, endIndex).toLong()
                        // Comparing yyyyMMdd values as numbers keeps calendar order. A file from
                        // the cutoff day itself is kept, so retainDays 0 keeps today's files.
                        if (time >= dt.toLong()) {
                            continue
                        }
                    } catch (throwable: Throwable) {
                        MmFileUtils.logError(throwable)
                    }
                    // 保存的时间不在保留范围内的文件需要删除
                    if (deleteOld) {
                        // A failed delete is only logged. The entry is still removed from the
                        // returned list.
                        try {
                            file.delete()
                        } catch (e: Exception) {
                            MmFileUtils.logError(e)
                        }
                    }
                    retainIterator.remove()
                }
            }

            // 排序模式为 1 或 2 时排序
            beginIndex = prefix.length + 8 + 1
            if (sortMode == 1 || sortMode == 2) {
                Collections.sort(files, LogFileComparator(prefix.length, endIndex, sortMode, beginIndex))
            }

            // 如果最大数目保留大于零，则删除超出的文件
            if (maxCount > 0 && files.size > maxCount) {
                // Mode 2 deletes from the tail and keeps the first maxCount entries. Every other
                // mode deletes the first size - maxCount entries in the list's current order. With
                // 10 files and maxCount 7, three files go.
                if (sortMode == 2) {
                    for (i in files.size - 1 downTo maxCount) {
                        try {
                            files[i].delete()
                        } catch (e: Exception) {
                            MmFileUtils.logError(e)
                        }
                        files.removeAt(i)
                    }
                } else {
                    val it = files.iterator()
                    var delSize = files.size - maxCount
                    while (delSize-- > 0) {
                        val file = it.next()
                        try {
                            file.delete()
                        } catch (e: Exception) {
                            MmFileUtils.logError(e)
                        }
                        it.remove()
                    }
                }
            }

            // An empty result is reported as null, matching the early exits above.
            return if (files.isEmpty()) null else files.toTypedArray()
        }

        @JvmStatic
        fun buildRegistry(builder: com.bumptech.glide.b, list: ArrayList<*>): i_2 {
            val bitmapPool = builder.W
            val glideContext = builder.Y
            val context = glideContext.applicationContext
            val loaders = glideContext.h
            val registry = i_2()
            val defaultRequester = DefaultHeaderReader()
            synchronized(registry.g) {
                (registry.g.delegate as ArrayList<Any?>).add(defaultRequester)
            }

            val version = Build.VERSION.SDK_INT
            // Header readers are tried in list order. The default one is always first, and the
            // extra reader is appended only on API 27+. Adds go through the lock on registry.g.
            if (version >= 27) {
                val headerReader = ExtraHeaderReader()
                synchronized(registry.g) {
                    (registry.g.delegate as ArrayList<Any?>).add(headerReader)
                }
            }

            val resources = context.resources
            val parsers = registry.e()
            val arrayPool = builder.Z
            val gifBufferDecoder = GifBufferDecoder(context, parsers, bitmapPool, arrayPool)
            val parcelDecoder = PoolBitmapDecoder(bitmapPool, SessionStore())
            val sampler = BitmapSampler(registry.e(), resources.displayMetrics, bitmapPool, arrayPool)
            val byteBufferDecoder: Decoder
            val streamDecoder: Decoder
            // The platform decoders are used only on API 28+ and only when the loaders map has a
            // key for c. Otherwise the sampler-based decoders serve both ByteBuffer and
            // InputStream.
            if (version >= 28
                && loaders.a.containsKey(c::class.java)
            ) {
                streamDecoder = PlatformBitmapDecoder(1)
                byteBufferDecoder = PlatformBitmapDecoder(0)
            } else {
                byteBufferDecoder = SampledBitmapDecoder(sampler, 0)
                streamDecoder = WrappingDecoder(sampler, arrayPool, 2)
            }
            // On API 28+ these animated decoders are registered before the GIF entries below. That
            // puts them ahead for InputStream and ByteBuffer sources that decode to Drawable.
            if (version >= 28) {
                registry.d("Animation", InputStream::class.java, Drawable::class.java,
                    AnimatedDrawableDecoder(UploadManager(parsers, arrayPool), 1)
                )
                registry.d("Animation", ByteBuffer::class.java, Drawable::class.java,
                    AnimatedDrawableDecoder(UploadManager(parsers, arrayPool), 0)
                )
            }

            val uriDrawableDecoder = UriDrawableDecoder(context)
            val assetUriDecoder = BitmapStreamEncoder(arrayPool)
            val bitmapToBytes = OaidManager(6)
            val bytesTransformer = GifBytesTransformer(1)
            val contentResolver = context.contentResolver
            registry.b(ByteBuffer::class.java, DataHandler(2))
            registry.b(InputStream::class.java, JobServiceHolder(arrayPool))
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferDecoder)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamDecoder)
            // The Robolectric test environment reports this fingerprint. In that environment,
            // decoding ParcelFileDescriptor with the sampler is skipped.
            if ("robolectric" != Build.FINGERPRINT) {
                registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, SampledBitmapDecoder(sampler, 1))
            }

            registry.d("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, PoolBitmapDecoder(bitmapPool, CacheSerializer()))
            registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelDecoder)
            registry.a(Bitmap::class.java, Bitmap::class.java, BasicLoaderFactory.IDENTITY)
            registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, PassthroughDecoder(0))
            registry.c(Bitmap::class.java, assetUriDecoder)


            registry.d("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, byteBufferDecoder))
            registry.d("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, streamDecoder))
            registry.d("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, WrappingDecoder(resources, parcelDecoder))
            registry.c(BitmapDrawable::class.java, BitmapDrawableEncoder(bitmapPool, assetUriDecoder))

            registry.d("Animation", InputStream::class.java, GifDrawable::class.java, GifStreamDecoder(parsers, gifBufferDecoder, arrayPool))
            registry.d("Animation", ByteBuffer::class.java, GifDrawable::class.java, gifBufferDecoder)
            registry.c(GifDrawable::class.java, GifDrawableEncoder())

            registry.a(ParsedImage::class.java, ParsedImage::class.java, BasicLoaderFactory.IDENTITY)
            registry.d("Bitmap", ParsedImage::class.java, Bitmap::class.java, ParsedImageDecoder(bitmapPool))

            registry.d("legacy_append", Uri::class.java, Drawable::class.java, uriDrawableDecoder)
            registry.d("legacy_append", Uri::class.java, Bitmap::class.java, WrappingDecoder(uriDrawableDecoder, bitmapPool, 1))

            registry.h(com.bumptech.glide.load.data.h_2(2))

            registry.a(File::class.java, ByteBuffer::class.java, BasicLoaderFactory(3))
            registry.a(File::class.java, InputStream::class.java, FileLoaderFactory(DataHandler(5)))

            registry.d("legacy_append", File::class.java, File::class.java, PassthroughDecoder(2))
            registry.a(File::class.java, ParcelFileDescriptor::class.java, FileLoaderFactory(DataHandler(4)))
            registry.a(File::class.java, File::class.java, BasicLoaderFactory.IDENTITY)

            registry.h(com.bumptech.glide.load.data.m_2(arrayPool))
            if ("robolectric" != Build.FINGERPRINT) {
                registry.h(com.bumptech.glide.load.data.h_2(1))
            }

            val contextStreamLoader = ContextLoaderFactory(context, 2)
            val contextAssetLoader = ContextLoaderFactory(context, 0)
            val contextDrawableLoader = ContextLoaderFactory(context, 1)
            // Models may arrive as primitive int or boxed Integer depending on the caller, so each
            // loader is registered under both classes.
            val intClass = Int::class.javaPrimitiveType!!
            val integerClass = Int::class.javaObjectType
            registry.a(intClass, InputStream::class.java, contextStreamLoader)
            registry.a(integerClass, InputStream::class.java, contextStreamLoader)
            registry.a(intClass, AssetFileDescriptor::class.java, contextAssetLoader)
            registry.a(integerClass, AssetFileDescriptor::class.java, contextAssetLoader)
            registry.a(intClass, Drawable::class.java, contextDrawableLoader)
            registry.a(integerClass, Drawable::class.java, contextDrawableLoader)
            registry.a(Uri::class.java, InputStream::class.java, ContextLoaderFactory(context, 5))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, ContextLoaderFactory(context, 4))
            val resourceUriLoader = ResourceLoaderFactory(resources, 2)
            val resourceAssetLoader = ResourceLoaderFactory(resources, 0)
            val resourceStreamLoader = ResourceLoaderFactory(resources, 1)
            registry.a(integerClass, Uri::class.java, resourceUriLoader)
            registry.a(intClass, Uri::class.java, resourceUriLoader)
            registry.a(integerClass, AssetFileDescriptor::class.java, resourceAssetLoader)
            registry.a(intClass, AssetFileDescriptor::class.java, resourceAssetLoader)
            registry.a(integerClass, InputStream::class.java, resourceStreamLoader)
            registry.a(intClass, InputStream::class.java, resourceStreamLoader)
            // Several loaders share the same model/data pair. They are tried in registration
            // order, so moving a line changes which loader handles a model first.
            registry.a(String::class.java, InputStream::class.java, InputStreamLoaderFactory(0))
            registry.a(Uri::class.java, InputStream::class.java, InputStreamLoaderFactory(0))
            registry.a(String::class.java, InputStream::class.java, BasicLoaderFactory(6))
            registry.a(String::class.java, ParcelFileDescriptor::class.java, BasicLoaderFactory(5))
            registry.a(String::class.java, AssetFileDescriptor::class.java, BasicLoaderFactory(4))
            registry.a(Uri::class.java, InputStream::class.java, AssetLoaderFactory(context.assets, 1))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, AssetLoaderFactory(context.assets, 0))
            registry.a(Uri::class.java, InputStream::class.java, ContextLoaderFactory(context, 6))
            registry.a(Uri::class.java, InputStream::class.java, ContextLoaderFactory(context, 7))
            // These loaders are added only on API 29+, between the asset loaders and the
            // content-resolver loaders.
            if (version >= 29) {
                registry.a(Uri::class.java, InputStream::class.java, FileUriLoaderFactory(context, InputStream::class.java))
                registry.a(Uri::class.java, ParcelFileDescriptor::class.java, FileUriLoaderFactory(context, ParcelFileDescriptor::class.java))
            }

            registry.a(Uri::class.java, InputStream::class.java, ContentLoaderFactory(contentResolver, 2))
            registry.a(Uri::class.java, ParcelFileDescriptor::class.java, ContentLoaderFactory(contentResolver, 1))
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, ContentLoaderFactory(contentResolver, 0))
            registry.a(Uri::class.java, InputStream::class.java, BasicLoaderFactory(7))

            registry.a(URL::class.java, InputStream::class.java, StreamLoaderFactory())

            registry.a(Uri::class.java, File::class.java, ContextLoaderFactory(context, 3))
            registry.a(ModelUrl::class.java, InputStream::class.java, InputStreamLoaderFactory(1))

            val byteArrayClass = ByteArray::class.java
            registry.a(byteArrayClass, ByteBuffer::class.java, BasicLoaderFactory(1))
            registry.a(byteArrayClass, InputStream::class.java, BasicLoaderFactory(2))

            registry.a(Uri::class.java, Uri::class.java, BasicLoaderFactory.IDENTITY)
            registry.a(Drawable::class.java, Drawable::class.java, BasicLoaderFactory.IDENTITY)
            registry.d("legacy_append", Drawable::class.java, Drawable::class.java, PassthroughDecoder(1))

            registry.i(
                Bitmap::class.java,
                BitmapDrawable::class.java,
                Wrapper(resources, 17)
            )
            registry.i(
                Bitmap::class.java,
                byteArrayClass,
                bitmapToBytes
            )
            registry.i(
                Drawable::class.java,
                byteArrayClass,
                NetworkTask(
                    8,
                    bitmapPool,
                    bitmapToBytes,
                    bytesTransformer
                )
            )
            registry.i(GifDrawable::class.java, byteArrayClass, bytesTransformer)

            // The legacy_append decoders run after the Bitmap and BitmapDrawable buckets
            // registered above for ByteBuffer.
            val legacyDecoder = PoolBitmapDecoder(bitmapPool, ResultListener2(2))
            registry.d(
                "legacy_append", ByteBuffer::class.java, Bitmap::class.java,
                legacyDecoder
            )
            registry.d(
                "legacy_append",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                WrappingDecoder(
                    resources,
                    legacyDecoder
                )
            )

            // Modules run after all default registrations, so they can add to or replace those
            // entries. The unchecked cast means a list element of another type fails with
            // ClassCastException.
            for (okHttpGlideModule in list as ArrayList<OkHttpGlideModule>) {
                try {
                    okHttpGlideModule.a(registry)
                } catch (e: AbstractMethodError) {
                    throw IllegalStateException(
                        "Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: " + okHttpGlideModule.javaClass.name,
                        e
                    )
                }
            }

            return registry
        }
    }

    /**
     * Both branches return 3600, so mode does not change the level.
     */
    override fun getLevel(): Int {
        return when (mode) {
            0 -> 3600
            else -> 3600
        }
    }

    /**
     * Both branches return true, so mode does not change the result.
     */
    override fun isActive(): Boolean {
        return when (mode) {
            0 -> true
            else -> true
        }
    }
}
