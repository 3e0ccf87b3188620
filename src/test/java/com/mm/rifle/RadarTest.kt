package com.mm.rifle

import android.os.Handler
import android.os.Looper
import app.tasks.CacheManager
import app.trace.TraceManager
import cashier.request.CashierRequest
import com.talvetra.ttqchat.sdk_setup.SDKRifleSetup
import ho.TraceConfig
import matrix.core.MatrixCore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import ok.ApmGlobals
import ok.ApmStrategyFactory
import ok.VersionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qk.RadarConfigStore
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RadarTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val requests = LinkedBlockingQueue<RecordedRequest>()
    private var uploadCode = 10000
    // PageManager puts its own instrumentation in place; the runner's is put back after each test
    private val thread = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread").invoke(null)
    private val instrumentation = thread.javaClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
    private val original = instrumentation.get(thread)

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return if (request.path!!.startsWith("/upload"))
                    MockResponse().setBody("{\"code\":$uploadCode,\"message\":\"m\"}")
                else MockResponse().setBody("{\"data\":false}")
            }
        }
        server.start()
        RifleApi.serverUrl = server.url("/").toString().trimEnd('/')
        Radar::class.java.getDeclaredField("inited").apply { isAccessible = true }.setBoolean(Radar, false)
        Global.isInitialized = false
        MatrixCore.instance = null
        CacheManager.instance = null
        RadarConfigStore.serverStrategy = null
        RadarConfigStore.localConfig = null
        RadarConfigStore.localConfigMissing = false
    }

    @After
    fun tearDown() {
        MatrixCore.instance?.plugins?.forEach { it.stop() }
        // The worker may still apply the oversea reply (endpoints from serverUrl, which Radar's delayed task reads)
        val drained = java.util.concurrent.CountDownLatch(1)
        ThreadUtils.execute { drained.countDown() }
        drained.await(5, TimeUnit.SECONDS)
        RifleApi.serverUrl = null
        server.shutdown()
        instrumentation.set(thread, original)
    }

    @Test
    fun appSetupStartsRifle() {
        SDKRifleSetup.init(app)
        assertTrue(Global.isInitialized)
        assertEquals("unknown", Global.commonInfo.userId)
        assertEquals("/isOverseaApp?appId=YOUR_APP_ID&platform=1", requests.poll(5, TimeUnit.SECONDS)!!.path)
    }

    @Test
    fun rifleInitInTheMainProcessStartsRadarFromTheCachedLocalConfig() {
        app.getSharedPreferences("radar_config", 0).edit().putString("radar_local_config", "{\"anrOpen\":true}").commit()
        val loaded = ArrayList<String>()
        val strategy = UserStrategy.Builder().build()
        strategy.libraryLoader = LibraryLoader { loaded.add(it) }
        Rifle.init(app, "a", VersionType.release, strategy, app.packageName)
        assertEquals(VersionType.release, Radar.versionType)
        assertEquals(listOf("c++_shared"), loaded)
        val plugin = MatrixCore.instance!!.plugins.single() as TraceManager
        assertTrue(plugin.isStarted && plugin.config.anrEnabled && !plugin.config.launchTimeEnabled)
        assertEquals(File(app.filesDir, "_radar_trace_/anr_trace").path, plugin.config.anrTracePath)
    }

    @Test
    fun blockedMainThreadIsReportedAsAnrSavedAndUploaded() {
        ApmGlobals.instance = ApmGlobals(app, VersionType.release, "a", 1, "1", "c", null)
        Global.context = app
        RifleApi.checkOverseaApp("a")
        val trace = File(app.cacheDir, "anr_trace")
        val plugin = TraceManager(TraceConfig().apply {
            anrEnabled = true; anrTraceEnabled = true; anrTracePath = trace.path
        })
        plugin.init(app, MatrixPluginListener)
        // the test runs on the main thread, so the tick waits while it sleeps
        assertTrue(plugin.checkMainThread(Handler(Looper.getMainLooper()), 50))
        assertTrue(trace.readText().contains("RadarTest"))
        val caches = app.getDir("radar_anr_caches", 0)
        val record = caches.listFiles()!!.single()
        assertTrue(record.readText().contains("\"type\":3"))

        uploadCode = 10001
        InitInternalTask(true, app).run()
        assertTrue(record.exists())
        uploadCode = 10000
        InitInternalTask(true, app).run()
        assertFalse(record.exists())
        val upload = generateSequence { requests.poll() }.last { it.path!!.startsWith("/uploadPerformance") }
        assertEquals(CashierRequest.uploadPerformanceUrl, RifleApi.serverUrl + upload.path)
    }

    @Test
    fun reportedExceptionIsWrittenThenUploadedAtTheNextMainProcessStart() {
        Rifle.init(app, "a", VersionType.release, UserStrategy.Builder().build(), app.packageName)
        Rifle.reportException(IllegalStateException("boom"))
        Global.isInitialized = false
        Rifle.init(app, "a", VersionType.release, UserStrategy.Builder().build(), app.packageName)
        val upload = generateSequence { requests.poll(5, TimeUnit.SECONDS) }.first { it.path!!.startsWith("/uploadCrash") }
        val body = upload.body.readByteArray().toString(Charsets.ISO_8859_1)
        assertTrue(body.contains("/jvm.dmp") && body.contains("\"appid\":\"a\""))
        for (i in 0 until 50) if (File(Global.crashHomeDir).list()!!.isNotEmpty()) Thread.sleep(20)
        assertEquals(0, File(Global.crashHomeDir).list()!!.size)
    }

    @Test
    fun forkAnalysedLeakIsParsedAndSavedWithItsReferences() {
        ApmGlobals.instance = ApmGlobals(app, VersionType.release, "a", 1, "1", "c", null)
        val detail = org.json.JSONObject().put("dump_mode", "FORK_ANALYSE").put("activity", "a.Chat")
            .put("leak_detail", "Leak Reference:static com.Foo mField;com.Bar mBar")
        MatrixPluginListener.onReportIssue(vn.b("memory", detail))
        MatrixPluginListener.onReportIssue(vn.b("memory", org.json.JSONObject(detail.toString()).put("dump_mode", "AUTO_DUMP")))
        val record = org.json.JSONObject(app.getDir("radar_anr_caches", 0).listFiles()!!.single().readText())
        assertEquals(5, record.getInt("type"))
        assertEquals("a.Chat", record.getJSONObject("data").getString("completePageName"))
        val leaks = File(File(app.getDir("radar_cache_files", 0), "stacks"), record.getJSONObject("data").getString("leakedFile")).readText()
        assertTrue(leaks.contains("{\"referenceType\":\"static\",\"className\":\"com.Foo\",\"referenceName\":\"mField\"}"))
        assertTrue(leaks.contains("{\"referenceType\":\"\",\"className\":\"com.Bar\",\"referenceName\":\"mBar\"}"))
    }
}
