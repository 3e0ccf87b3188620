/*
 * Provides process-wide helpers: whether this process is in the foreground, the current process
 * and package names, whether the caller runs on the main looper, reading an offline package's
 * config.json, choosing and pruning xlog log files, and building a complete Glide Registry by
 * hand. The companion fields are shared state: application must be assigned before the process and
 * package helpers give answers, and packageName and processName cache the first name found.
 * getLogFiles runs as a fixed pipeline of filter, age pruning, sorting and count trimming, and
 * each stage only sees what the stage before it left in the list. The instance side is a
 * StatusSource whose answers depend on the mode given to the constructor.
 */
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

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ByteArrayLoader
import com.bumptech.glide.load.model.ByteBufferEncoder
import com.bumptech.glide.load.model.ByteBufferFileLoader
import com.bumptech.glide.load.model.DataUrlLoader
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.ResourceUriLoader
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.model.StringLoader
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.model.UrlUriLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader
import com.bumptech.glide.load.model.stream.UrlLoader
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder
import com.bumptech.glide.load.resource.file.FileDecoder
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import com.galravan.mdlog.MDLog
import com.mm.mmfile.core.FileWriteConfig

import app.core3.StatusSource
import app.lifecycle.LifecycleOwners
import app.report3.MmFileUtils
import app.common2.DeviceInfo
import offline.OfflineConfig
import offline.versionPattern
import logging.LogFileComparator
import logging.Logger2
import logging.LogUtil2

import org.json.JSONException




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

/**
 * Implements StatusSource; the constructor's mode selects the branch taken in getLevel and
 * isActive. The companion members are exposed to Java as static fields and methods through
 * JvmField and JvmStatic.
 */
class AppHelper(@JvmField val mode: Int) : StatusSource {
    companion object {
        /**
         * Cache filled by getPackageName on its first call while application is set. Once it is
         * non-null it is returned as is, so assigning it directly overrides the value that would
         * be derived from the application.
         */
        @JvmField
        var packageName: String? = null
        /**
         * Cache filled by getProcessName after the first lookup that yields a non-empty name; a
         * non-empty value here short-circuits every later lookup.
         */
        @JvmField
        var processName: String? = null
        /**
         * Must be assigned before the helpers that read it: while it is null, isAppInForeground
         * returns false and getProcessName and getPackageName return null.
         */
        @JvmField
        var application: Application? = null

        @JvmStatic
        fun isAppInForeground(): Boolean {
            if (application != null) {
                // Any exception from the system service or from the process list is swallowed, and
                // the method falls through to false.
                try {
                    val runningAppProcesses =
                        (application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                    if (runningAppProcesses != null) {
                        val myPid = Process.myPid()
                        for (runningAppProcessInfo in runningAppProcesses) {
                            // Only the entry for this process's own pid counts, and only when its
                            // importance is exactly 100; any other importance, or no entry for
                            // this pid, ends in false.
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
            // A name cached by an earlier call is returned without touching /proc or the
            // ActivityManager.
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }

            val pid = Process.myPid()
            if (pid > 0) {
                // The buffer is 128 bytes, so a longer command line is cut to its first 128 bytes
                // before the name is taken from it.
                val sb = ByteArray(128)
                var `in`: FileInputStream? = null

                try {
                    // /proc/<pid>/cmdline holds the arguments separated by zero bytes, so the
                    // first argument, which is the process name, ends at the first zero byte.
                    `in` = FileInputStream("/proc/" + pid + "/cmdline")
                    var len = `in`.read(sb)
                    if (len > 0) {
                        var i = 0
                        while (true) {
                            if (i >= len) {
                                break
                            }
                            // The scan stops at the first byte that is zero or negative, and len
                            // shrinks to that index. Byte is signed, so bytes above 127 compare as
                            // negative and also end the name here. Example: the bytes of
                            // "app:push" followed by a 0 give len 8.
                            if (sb[i] > 128 || sb[i] <= 0) {
                                len = i
                                break
                            }
                            ++i
                        }
                        val processName2 = String(sb, 0, len)
                        // An empty result here does not return; control falls through to the
                        // ActivityManager lookup below.
                        if (!TextUtils.isEmpty(processName2)) {
                            processName = processName2
                            return processName2
                        }
                    }
                } catch (e: Exception) {
                    MDLog.printErrStackTrace(AppHelper::class.java.name, e)
                } finally {
                    // Runs on every path out of the try, including the early return, so the stream
                    // is always closed.
                    DeviceInfo.closeQuietly(`in`)
                }

                // Fallback reached when reading cmdline failed or produced an empty name.
                val am =
                    application!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var info: ActivityManager.RunningAppProcessInfo? = null

                try {
                    // Any failure while walking the list, including a null list, is swallowed and
                    // leaves info null.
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
                        // Cached only when non-empty, so a failed lookup is retried on the next
                        // call.
                        processName = info.processName
                        return processName
                    }
                }
            }

            // An empty string, not null, means application was set but neither source produced a
            // name; a pid that is not positive also ends here.
            return ""
        }

        @JvmStatic
        fun getPackageName(): String? {
            if (application == null) {
                return null
            }
            // Derived only once. Later calls return the cached value even if application changes.
            if (packageName == null) {
                packageName = application!!.packageName
                // Everything from the last colon on is dropped, e.g. "com.example.app:remote"
                // becomes "com.example.app"; a name without a colon is kept whole.
                if (packageName!!.indexOf(":") >= 0) {
                    packageName =
                        packageName!!.substring(0, packageName!!.lastIndexOf(":"))
                }
            }
            return packageName
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a looper gets null here, which never equals the main looper, so the
            // method returns false.
            val looper = Looper.myLooper()
            val mainLooper = Looper.getMainLooper()
            LogUtil2.getInstance()
            LogUtil2.debug("isRunningInMainThread myLooper=$looper, mainLooper=$mainLooper")
            return looper == mainLooper
        }

        @JvmStatic
        fun reportSceneChange(newScene: String, origin: String) {
            // The log tag is the name returned by LifecycleOwners.getStartedName(), and the
            // message records the move from origin to newScene.
            Logger2.log(
                LifecycleOwners.getStartedName(),
                "onSceneChanged: ${origin} -> ${newScene}"
            )
            val state = LifecycleOwners.state
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadOfflineConfig(packageDirPath: String): OfflineConfig? {
            val regex = versionPattern
            // Reads config.json directly inside packageDirPath. IOException is declared, so a read
            // failure can reach the caller instead of becoming null.
            val content = DeviceInfo.readFile(File(packageDirPath, "config.json"))
            // Null or empty content returns null without any parsing.
            if (TextUtils.isEmpty(content)) {
                return null
            } else {
                try {
                    return OfflineConfig.fromJson(content)
                } catch (e: JSONException) {
                    // A malformed file is logged and also mapped to null, so callers cannot tell a
                    // missing config from a broken one.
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
            // Every early exit returns null rather than an empty array: no config, no directory,
            // an empty listing, or no matching files.
            if (config == null) {
                return null
            }

            val logDir = config.logDir
            val dir = File(logDir)
            if (!dir.exists() || !dir.isDirectory) {
                return null
            }
            // listFiles returns null when the directory cannot be read, which is treated the same
            // as an empty directory.
            val logFiles = dir.listFiles()
            if (logFiles == null || logFiles.isEmpty()) {
                return null
            }

            // 先过滤出指定配置的文件
            val prefix = config.filePrefix + "_"
            // Names must look like filePrefix + "_" + … + ".xlog"; with filePrefix "main" the
            // required start is "main_".
            val files = ArrayList<File>()
            for (file in logFiles) {
                val name = file.name
                if (name.startsWith(prefix) && name.endsWith(".xlog")) {
                    files.add(file)
                }
            }
            if (files.isEmpty()) {
                return null
            }

            // 过滤无法解析时间的文件
            var beginIndex = prefix.length
            // The eight characters right after the prefix are read as the yyyyMMdd stamp; with
            // prefix "main_" (length 5) that is substring(5, 13).
            val endIndex = beginIndex + 8
            val iterator = files.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                val name = file.name
                try {
                    // A name that is too short throws StringIndexOutOfBoundsException and
                    // non-digits throw NumberFormatException. Both are caught as Throwable, and
                    // the file leaves the list but stays on disk.
                    name.substring(beginIndex, endIndex).toLong()
                } catch (throwable: Throwable) {
                    iterator.remove()
                }
            }

            // 删除超过保留天数的文件
            if (retainDays >= 0) {
                // One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
                val referMillis: Long = 86400000
                // referMillis is a Long, so the product is computed in Long and cannot overflow
                // Int. Example: retainDays 3 gives a cutoff exactly three days before now,
                // formatted as yyyyMMdd in the default time zone.
                val milliseconds = System.currentTimeMillis() - retainDays * referMillis
                val dt = SimpleDateFormat("yyyyMMdd").format(Date(milliseconds))
                val retainIterator = files.iterator()
                while (retainIterator.hasNext()) {
                    val file = retainIterator.next()
                    val name = file.name
                    try {
                        val time = name.substring(beginIndex, endIndex).toLong()
                        // yyyyMMdd values compare numerically in calendar order, so files stamped
                        // on or after the cutoff day are kept. With retainDays 0, only files
                        // stamped today or later survive.
                        if (time >= dt.toLong()) {
                            continue
                        }
                    } catch (throwable: Throwable) {
                        MmFileUtils.logError(throwable)
                    }
                    // 保存的时间不在保留范围内的文件需要删除
                    if (deleteOld) {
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
            // Any other sortMode leaves the files in listFiles order, which File does not
            // guarantee, and that order then decides which files the count trimming below removes.
            if (sortMode == 1 || sortMode == 2) {
                Collections.sort(files, LogFileComparator(prefix.length, endIndex, sortMode, beginIndex))
            }

            // 如果最大数目保留大于零，则删除超出的文件
            if (maxCount > 0 && files.size > maxCount) {
                // With sortMode 2, the tail of the sorted list is trimmed. Example: 7 files and
                // maxCount 5 remove indices 6 and 5.
                if (sortMode == 2) {
                    // Walking downward keeps the remaining lower indices valid while removeAt
                    // shrinks the list.
                    for (i in files.size - 1 downTo maxCount) {
                        try {
                            files[i].delete()
                        } catch (e: Exception) {
                            MmFileUtils.logError(e)
                        }
                        files.removeAt(i)
                    }
                } else {
                    // With every other sortMode, the head is trimmed: the first size − maxCount
                    // entries go, e.g. the first two of seven.
                    val it = files.iterator()
                    // Computed once before the loop, so removing entries through the iterator does
                    // not change how many are deleted.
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

            // Empty after pruning also yields null, the same as the early exits.
            return if (files.isEmpty()) null else files.toTypedArray()
        }

        @JvmStatic
        fun buildRegistry(builder: Glide, list: ArrayList<*>): Registry {
            val bitmapPool = builder.bitmapPool
            val context = builder.context.applicationContext
            // Glide keeps its GlideContext (which holds the experiments) behind a package-private getter.
            val glideContext = Glide::class.java.getDeclaredMethod("getGlideContext").apply { isAccessible = true }.invoke(builder) as com.bumptech.glide.GlideContext
            // The experiments decide below whether the platform image decoders replace the
            // sampler-based ones.
            val loaders = glideContext.experiments
            // Starts from a new Registry; every parser, decoder, encoder, loader, rewinder and
            // transcoder that requests can use is added to it in the steps below.
            val registry = Registry()
            val defaultRequester = DefaultImageHeaderParser()
            registry.register(defaultRequester)

            val version = Build.VERSION.SDK_INT
            // Header readers are tried in list order. The default one is always first, and the
            // extra reader is appended only on API 27+.
            if (version >= 27) {
                val headerReader = ExifInterfaceImageHeaderParser()
                registry.register(headerReader)
            }

            val resources = context.resources
            val parsers = registry.imageHeaderParsers
            val arrayPool = builder.arrayPool
            // Takes the parser list filled above, so the header parsers must be registered before
            // this line and before the Downsampler.
            val gifBufferDecoder = ByteBufferGifDecoder(context, parsers, bitmapPool, arrayPool)
            val parcelDecoder = VideoDecoder.parcel(bitmapPool)
            val sampler = Downsampler(registry.imageHeaderParsers, resources.displayMetrics, bitmapPool, arrayPool)
            // Declared without a value; each branch of the if below assigns both, and every later
            // Bitmap and BitmapDrawable registration for ByteBuffer and InputStream uses them.
            val byteBufferDecoder: ResourceDecoder<ByteBuffer, Bitmap>
            val streamDecoder: ResourceDecoder<InputStream, Bitmap>
            // The platform decoders are used only on API 28+ and only when Glide's experiments enable
            // EnableImageDecoderForBitmaps. Otherwise the sampler-based decoders serve both
            // ByteBuffer and InputStream.
            if (version >= 28
                && loaders.isEnabled(Class.forName("com.bumptech.glide.GlideBuilder\$EnableImageDecoderForBitmaps") as Class<Nothing>)
            ) {
                streamDecoder = InputStreamBitmapImageDecoderResourceDecoder()
                byteBufferDecoder = ByteBufferBitmapImageDecoderResourceDecoder()
            } else {
                byteBufferDecoder = ByteBufferBitmapDecoder(sampler)
                streamDecoder = StreamBitmapDecoder(sampler, arrayPool)
            }
            // These Drawable decoders exist only on API 28+. They sit in the same "Animation"
            // bucket as the GifDrawable decoders appended later, but they produce a different
            // resource class.
            if (version >= 28) {
                registry.append("Animation", InputStream::class.java, Drawable::class.java,
                    AnimatedImageDecoder.streamDecoder(parsers, arrayPool)
                )
                registry.append("Animation", ByteBuffer::class.java, Drawable::class.java,
                    AnimatedImageDecoder.byteBufferDecoder(parsers, arrayPool)
                )
            }

            val uriDrawableDecoder = ResourceDrawableDecoder(context)
            // This BitmapEncoder is the encoder for Bitmap and is also handed to
            // BitmapDrawableEncoder, so both resource types are encoded the same way.
            val assetUriDecoder = BitmapEncoder(arrayPool)
            val bitmapToBytes = BitmapBytesTranscoder()
            val bytesTransformer = GifDrawableBytesTranscoder()
            val contentResolver = context.contentResolver
            // Encoders for raw ByteBuffer and InputStream data, used when source data is written
            // to the cache.
            registry.append(ByteBuffer::class.java, ByteBufferEncoder())
            registry.append(InputStream::class.java, StreamEncoder(arrayPool))
            // Within one bucket, decoders are tried in append order, so the decoders chosen above
            // come before the ones appended later in "Bitmap".
            registry.append("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferDecoder)
            registry.append("Bitmap", InputStream::class.java, Bitmap::class.java, streamDecoder)
            // Skipped when FINGERPRINT is exactly "robolectric"; then parcelDecoder below is the
            // only ParcelFileDescriptor-to-Bitmap decoder.
            if ("robolectric" != Build.FINGERPRINT) {
                registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, ParcelFileDescriptorBitmapDecoder(sampler))
            }

            registry.append("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, VideoDecoder.asset(bitmapPool))
            // On other builds this is the second ParcelFileDescriptor-to-Bitmap decoder, tried
            // after the sampler-based one.
            registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelDecoder)
            registry.append(Bitmap::class.java, Bitmap::class.java, UnitModelLoader.Factory.getInstance())
            registry.append("Bitmap", Bitmap::class.java, Bitmap::class.java, UnitBitmapDecoder())
            registry.append(Bitmap::class.java, assetUriDecoder)


            // Each BitmapDrawable decoder wraps one of the Bitmap decoders above with resources,
            // so its input type matches that decoder's.
            registry.append("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, byteBufferDecoder))
            registry.append("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, streamDecoder))
            registry.append("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, parcelDecoder))
            registry.append(BitmapDrawable::class.java, BitmapDrawableEncoder(bitmapPool, assetUriDecoder))

            // The stream GIF decoder delegates to gifBufferDecoder, so both inputs share one
            // decoding path.
            registry.append("Animation", InputStream::class.java, GifDrawable::class.java, StreamGifDecoder(parsers, gifBufferDecoder, arrayPool))
            registry.append("Animation", ByteBuffer::class.java, GifDrawable::class.java, gifBufferDecoder)
            registry.append(GifDrawable::class.java, GifDrawableEncoder())

            // The GifDecoder pass-through loader and GifFrameResourceDecoder together let single
            // frames of a GIF be loaded as Bitmaps.
            registry.append(GifDecoder::class.java, GifDecoder::class.java, UnitModelLoader.Factory.getInstance())
            registry.append("Bitmap", GifDecoder::class.java, Bitmap::class.java, GifFrameResourceDecoder(bitmapPool))

            registry.append("legacy_append", Uri::class.java, Drawable::class.java, uriDrawableDecoder)
            registry.append("legacy_append", Uri::class.java, Bitmap::class.java, ResourceBitmapDecoder(uriDrawableDecoder, bitmapPool))

            // Rewinders let a ByteBuffer, and below an InputStream, be read again when one decoder
            // gives up and the next is tried.
            registry.register(ByteBufferRewinder.Factory())

            registry.append(File::class.java, ByteBuffer::class.java, ByteBufferFileLoader.Factory())
            registry.append(File::class.java, InputStream::class.java, FileLoader.StreamFactory())

            registry.append("legacy_append", File::class.java, File::class.java, FileDecoder())
            registry.append(File::class.java, ParcelFileDescriptor::class.java, FileLoader.FileDescriptorFactory())
            registry.append(File::class.java, File::class.java, UnitModelLoader.Factory.getInstance())

            registry.register(InputStreamRewinder.Factory(arrayPool))
            // Skipped under the same "robolectric" fingerprint check as the ParcelFileDescriptor
            // decoder above.
            if ("robolectric" != Build.FINGERPRINT) {
                registry.register(ParcelFileDescriptorRewinder.Factory())
            }

            val contextStreamLoader = DirectResourceLoader.inputStreamFactory(context)
            val contextAssetLoader = DirectResourceLoader.assetFileDescriptorFactory(context)
            val contextDrawableLoader = DirectResourceLoader.drawableFactory(context)
            // Both the primitive int class and the boxed Integer class are registered for each
            // resource-id loader, so a resource id matches whichever class the model arrives as.
            val intClass = Int::class.javaPrimitiveType!!
            val integerClass = Int::class.javaObjectType
            registry.append(intClass, InputStream::class.java, contextStreamLoader)
            registry.append(integerClass, InputStream::class.java, contextStreamLoader)
            registry.append(intClass, AssetFileDescriptor::class.java, contextAssetLoader)
            registry.append(integerClass, AssetFileDescriptor::class.java, contextAssetLoader)
            registry.append(intClass, Drawable::class.java, contextDrawableLoader)
            registry.append(integerClass, Drawable::class.java, contextDrawableLoader)
            // Uri and String models get several loaders for the same output type; Glide keeps all
            // of them, and the ones that do not handle a given model are skipped.
            registry.append(Uri::class.java, InputStream::class.java, ResourceUriLoader.newStreamFactory(context))
            registry.append(Uri::class.java, AssetFileDescriptor::class.java, ResourceUriLoader.newAssetFileDescriptorFactory(context))
            val resourceUriLoader = ResourceLoader.UriFactory(resources)
            val resourceAssetLoader = ResourceLoader.AssetFileDescriptorFactory(resources)
            val resourceStreamLoader = ResourceLoader.StreamFactory(resources)
            registry.append(integerClass, Uri::class.java, resourceUriLoader)
            registry.append(intClass, Uri::class.java, resourceUriLoader)
            registry.append(integerClass, AssetFileDescriptor::class.java, resourceAssetLoader)
            registry.append(intClass, AssetFileDescriptor::class.java, resourceAssetLoader)
            registry.append(integerClass, InputStream::class.java, resourceStreamLoader)
            registry.append(intClass, InputStream::class.java, resourceStreamLoader)
            registry.append(String::class.java, InputStream::class.java, DataUrlLoader.StreamFactory<String>())
            registry.append(Uri::class.java, InputStream::class.java, DataUrlLoader.StreamFactory<Uri>())
            registry.append(String::class.java, InputStream::class.java, StringLoader.StreamFactory())
            registry.append(String::class.java, ParcelFileDescriptor::class.java, StringLoader.FileDescriptorFactory())
            registry.append(String::class.java, AssetFileDescriptor::class.java, StringLoader.AssetFileDescriptorFactory())
            registry.append(Uri::class.java, InputStream::class.java, AssetUriLoader.StreamFactory(context.assets))
            registry.append(Uri::class.java, AssetFileDescriptor::class.java, AssetUriLoader.FileDescriptorFactory(context.assets))
            registry.append(Uri::class.java, InputStream::class.java, MediaStoreImageThumbLoader.Factory(context))
            registry.append(Uri::class.java, InputStream::class.java, MediaStoreVideoThumbLoader.Factory(context))
            // The MediaStore Uri loaders are added only on API 29+.
            if (version >= 29) {
                registry.append(Uri::class.java, InputStream::class.java, QMediaStoreUriLoader.InputStreamFactory(context))
                registry.append(Uri::class.java, ParcelFileDescriptor::class.java, QMediaStoreUriLoader.FileDescriptorFactory(context))
            }

            registry.append(Uri::class.java, InputStream::class.java, UriLoader.StreamFactory(contentResolver))
            registry.append(Uri::class.java, ParcelFileDescriptor::class.java, UriLoader.FileDescriptorFactory(contentResolver))
            registry.append(Uri::class.java, AssetFileDescriptor::class.java, UriLoader.AssetFileDescriptorFactory(contentResolver))
            registry.append(Uri::class.java, InputStream::class.java, UrlUriLoader.StreamFactory())

            // java.net.URL models load through this stream loader, while GlideUrl models use
            // HttpGlideUrlLoader below.
            registry.append(URL::class.java, InputStream::class.java, UrlLoader.StreamFactory())

            registry.append(Uri::class.java, File::class.java, MediaStoreFileLoader.Factory(context))
            registry.append(GlideUrl::class.java, InputStream::class.java, HttpGlideUrlLoader.Factory())

            val byteArrayClass = ByteArray::class.java
            // Byte array models can be read either as a ByteBuffer or as an InputStream.
            registry.append(byteArrayClass, ByteBuffer::class.java, ByteArrayLoader.ByteBufferFactory())
            registry.append(byteArrayClass, InputStream::class.java, ByteArrayLoader.StreamFactory())

            // These unit loaders hand the model on unchanged, so a Uri or Drawable can reach
            // decoders that take that type directly.
            registry.append(Uri::class.java, Uri::class.java, UnitModelLoader.Factory.getInstance())
            registry.append(Drawable::class.java, Drawable::class.java, UnitModelLoader.Factory.getInstance())
            registry.append("legacy_append", Drawable::class.java, Drawable::class.java, UnitDrawableDecoder())

            // Transcoders convert decoded resources: Bitmap to BitmapDrawable, and Bitmap,
            // Drawable or GifDrawable to bytes.
            registry.register(
                Bitmap::class.java,
                BitmapDrawable::class.java,
                BitmapDrawableTranscoder(resources)
            )
            registry.register(
                Bitmap::class.java,
                byteArrayClass,
                bitmapToBytes
            )
            // The Drawable-to-bytes transcoder reuses the Bitmap and GIF byte transcoders created
            // above, so all three byte outputs come from the same code.
            registry.register(
                Drawable::class.java,
                byteArrayClass,
                DrawableBytesTranscoder(
                    bitmapPool,
                    bitmapToBytes,
                    bytesTransformer
                )
            )
            registry.register(GifDrawable::class.java, byteArrayClass, bytesTransformer)

            // The ByteBuffer video decoder is appended last in "legacy_append", both as a plain
            // Bitmap decoder and wrapped for BitmapDrawable.
            val legacyDecoder = VideoDecoder.byteBuffer(bitmapPool)
            registry.append(
                "legacy_append", ByteBuffer::class.java, Bitmap::class.java,
                legacyDecoder
            )
            registry.append(
                "legacy_append",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                BitmapDrawableDecoder(
                    resources,
                    legacyDecoder
                )
            )

            // Runs after every default is in place, so each module receives the fully populated
            // registry. The cast is unchecked: any element that is not an OkHttpGlideModule throws
            // ClassCastException here.
            for (okHttpGlideModule in list as ArrayList<OkHttpGlideModule>) {
                try {
                    okHttpGlideModule.registerComponents(context, builder, registry)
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
     * Returns 3600 for mode 0 and for every other mode alike.
     */
    override fun getLevel(): Int {
        return when (mode) {
            0 -> 3600
            else -> 3600
        }
    }

    /**
     * Reports active for mode 0 and for every other mode alike.
     */
    override fun isActive(): Boolean {
        return when (mode) {
            0 -> true
            else -> true
        }
    }
}
