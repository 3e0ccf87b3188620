/*
 * Packs several unrelated uses into one class with two untyped slots, dupStore and database. Each
 * constructor and method gives the slots its own types: a duplicate-log DAO with an SQLite
 * database, two synchronized weak maps, a Paint, a flow with a transform, a result target with a
 * string, a bitmap, or a task runner with a settings loader. Every method casts the slots it
 * needs, so calling one on an instance built for another use throws ClassCastException. The
 * duplicate-log methods are synchronized and open the database lazily. then fetches settings JSON,
 * caches it to a file and publishes the parsed settings.
 */
package app.crashlog2

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Paint
import android.util.Log
import apierror.StatusException
import app.core.BrowserFragment
import app.stats.Base642
import app.stats.Config
import background.BackgroundTasks
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.tasks.Task
import flows.SourceFlow
import ioutil.Closer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logdao.DuplicateLogDao
import logdb.SQLiteHelperHolder
import logentry.DuplicateLogEntry
import parser.SettingsParser
import settings.SettingsData
import settings.SettingsLoader
import settings.SettingsRequest
import tasks.FirebaseResult
import tasks.TaskContinuation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

// Holds two untyped slots whose meaning depends on the constructor and the method used.
class CrashLogStore : TaskContinuation<Void?, Void?>, Flow<Any?> {
    @JvmField
    var dupStore: Any? = null

    @JvmField
    var database: Any? = null

    constructor(dupStore: Any?, database: Any?) {
        this.dupStore = dupStore
        this.database = database
    }

    /**
     * Mode 4 builds the two synchronized weak maps that dispatchStatus reads. Any other mode
     * stores a Paint with flag 2, Paint.FILTER_BITMAP_FLAG, and a null database.
     */
    constructor(mode: Int) {
        when (mode) {
            4 -> {
                dupStore = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                database = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            else -> {
                dupStore = Paint(2)
                database = null
            }
        }
    }

    /**
     * Leaves both slots null; getInstance uses this form, and the duplicate-log methods fill the
     * slots on first call.
     */
    constructor()

    @Synchronized
    fun initDatabase(context: Context) {
        try {
            // If opening fails, the error is logged and database keeps its old value, possibly
            // null. dupStore is still set below, so later calls proceed with that database.
            val sqLiteHelperHolder = SQLiteHelperHolder(context, "npth_log.db", null, 1, 1)
            database = sqLiteHelperHolder.writableDatabase
        } catch (e: Throwable) {
            com.bumptech.glide.d.d(e)
        }
        dupStore = DuplicateLogDao()
    }

    @Synchronized
    fun addDuplicateLog(entry: DuplicateLogEntry) {
        // The first call opens the database, using a context read from a static field elsewhere.
        if (dupStore as DuplicateLogDao? == null) {
            initDatabase(com.ralnevan.lite.f.a)
        }
        (dupStore as DuplicateLogDao?)?.let {
            val db = database as SQLiteDatabase?
            if (!it.exists(db, entry.path)) {
                db?.apply {
                    runCatching {
                        ContentValues().apply {
                            put("path", entry.path)
                            put("insert_time", entry.insertTime)
                        }.let { values -> insert("duplicatelog", null, values) }
                    }.onFailure {
                        com.bumptech.glide.d.d(it)
                    }
                }

                try {
                    // Ordering by insert_time newest first and skipping 500 deletes every older
                    // row, up to 1000 per call. With 520 rows, the 20 oldest go.
                    db!!.execSQL("delete from duplicatelog where _id in (select _id from duplicatelog order by insert_time desc limit 1000 offset 500)")
                } catch (e: Exception) {
                    com.bumptech.glide.d.d(e)
                }
            }
        }
    }

    // Collects the upstream flow through a collector that applies the stored transform.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Needs the two-argument constructor with a SourceFlow in dupStore and a two-argument
        // function in database.
        val ref = kotlin.jvm.internal.p_2(0)
        (dupStore as SourceFlow).collect(ws.p_2(ref, collector, database as Function2<*, *, *>))
    }

    fun sendResult(status: String?, code: JSONObject?, success: Boolean) {
        // Sends success, the database string as random, code and status. org.json drops a key
        // whose value is null. A JSONException is swallowed and onResult is then not called.
        try {
            (dupStore as BrowserFragment).onResult(
                JSONObject().put("success", success).put("random", database as String?).put("code", code).put("status", status)
            )
        } catch (e: JSONException) {
        }
    }

    @Synchronized
    fun equals(send: String?): Boolean {
        if (dupStore as DuplicateLogDao? == null) {
            initDatabase(com.ralnevan.lite.f.a)
        }
        (dupStore as DuplicateLogDao?)?.let {
            return it.exists(database as SQLiteDatabase?, send)
        }
        return false
    }

    fun hasValue(): Boolean {
        // True only when database holds a Boolean; null gives false, and any other type makes the
        // cast throw.
        return (database as Boolean?) != null
    }

    @Synchronized
    @Throws(IOException::class)
    fun writeBitmap(out: ByteArrayOutputStream) {
        // Writes a JSON value: the literal null for a missing or zero-sized bitmap. Otherwise it
        // writes the Base642 encoding of a PNG in double quotes; PNG is lossless, so the 100 has
        // no effect.
        val bitmap = database as Bitmap?
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
            out.write("null".toByteArray())
            return
        } else {
            out.write('"'.code)
            val png = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
            png.flush()
            out.write(String(Base642.encode(png.toByteArray())).toByteArray())
            out.write('"'.code)
        }
    }

    fun dispatchStatus(all: Boolean, status: Status) {
        val pendingCopy: HashMap<Any?, Any?>
        // Each map is copied while holding its own lock, which is the mutex
        // Collections.synchronizedMap uses. The loops then run on stable snapshots even as weak
        // keys are cleared or writers add entries.
        synchronized(dupStore as Map<*, *>) {
            pendingCopy = HashMap<Any?, Any?>(dupStore as Map<*, *>)
        }
        val taskCopy: HashMap<Any?, Any?>
        synchronized(database as Map<*, *>) {
            taskCopy = HashMap<Any?, Any?>(database as Map<*, *>)
        }

        for ((key, value) in pendingCopy) {
            if (all || value as Boolean) {
                // Any matching entry ends in a ClassCastException.
                key!!.javaClass
                throw ClassCastException()
            }
        }
        // Fails each task whose flag is true, or every task when all is set, with a
        // StatusException carrying status.
        for ((key, value) in taskCopy) {
            if (!all && !(value as Boolean)) {
                continue
            }
            (key as FirebaseResult).setError(StatusException(status))
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(input: Void?): Task<Void?> {
        // Blocks the calling thread until the worker returns. Interruption or a worker failure
        // propagates as declared, and a null response skips all caching and still returns.
        val response = (dupStore as BackgroundTasks).worker.executor
            .submit(androidx.webkit.internal.d(this, 3)).get() as JSONObject?
        var fileWriter: FileWriter? = null
        if (response != null) {
            val loader = database as SettingsLoader
            val createAppData: SettingsData = (loader.parser as SettingsParser).parse(response)
            val expiresAt = createAppData.expiresAtMillis
            val cachedSettingsIo = loader.cacheFile as Config

            val loggable = Log.isLoggable("FirebaseCrashlytics", 2)
            if (loggable) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null as Throwable?)
            }

            try {
                // Parsing happened above, so expires_at is added only to the JSON written to the
                // cache file and logged, not to createAppData.
                response.put("expires_at", expiresAt)
                fileWriter = FileWriter(cachedSettingsIo.file as File)
                fileWriter.write(response.toString())
                fileWriter.flush()
            } catch (e: Exception) {
                // A failed cache write is only logged; the instance id and the settings are still
                // published below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                Closer.closeQuietly(fileWriter, "Failed to close settings writer.")
            }

            SettingsLoader.logSettings("Loaded settings: ", response)

            val instanceId = (loader.request as SettingsRequest).instanceId

            val sharedPrefs: SharedPreferences.Editor =
                (loader.context as Context).getSharedPreferences(
                    "com.google.firebase.crashlytics",
                    0
                ).edit()
            sharedPrefs.putString("existing_instance_identifier", instanceId)
            // apply saves the preference asynchronously.
            sharedPrefs.apply()
            (loader.settings as AtomicReference<Any?>).set(createAppData)
            ((loader.settingsTask as AtomicReference<*>).get() as FirebaseResult).setResult(createAppData)
        }
        return b4.k(null)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: CrashLogStore? = null

        @JvmStatic
        fun getInstance(): CrashLogStore {
            // Double-checked locking. The volatile field lets the unlocked first check see an
            // instance built by another thread, and the second check keeps two threads from both
            // creating one.
            if (instance == null) {
                synchronized(CrashLogStore::class.java) {
                    if (instance == null) {
                        instance = CrashLogStore()
                    }
                }
            }
            return instance!!
        }

        // Builds the hex form of the bytes; the result is not kept.
        @JvmStatic
        fun buildHexString(bytes: ByteArray) {
            var hex = ""
            // Each byte adds two uppercase hex digits, high nibble first, so 0x3C adds "3C" and
            // 0xFF adds "FF".
            for (i in bytes.indices) {
                hex = androidx.media3.common.util.a_2.r(
                    androidx.media3.common.util.a_2.r(hex)
                        .append("0123456789ABCDEF"[(bytes[i].toInt() shr 4) and 0xf]).toString()
                ).append("0123456789ABCDEF"[bytes[i].toInt() and 0xf]).toString()
            }
        }
    }
}
