/*
 * Starts the performance-monitoring side of the library once per process. init stores the caller's
 * strategy and version type. startPlugins then merges that strategy with configuration cached in
 * RadarConfigStore and its preferences, builds one plugin per enabled feature, installs them in a
 * single MatrixCore and starts them. The merged strategy replaces apmStrategy, so every plugin
 * factory reads the merged flags rather than the ones passed to init. When that strategy is all
 * off, no native library is loaded, no plugin is built and RadarServiceImpl is not registered,
 * though InitInternalTask is still queued.
 */
package com.mm.rifle

import android.app.Application
import android.content.Context
import android.os.Build
import com.tencent.matrix.resource.ResourcePlugin
import com.tencent.sqlitelint.SQLiteLint
import com.tencent.sqlitelint.SQLiteLintPlugin
import com.tencent.sqlitelint.config.SQLiteLintConfig
import app.trace.TraceManager
import ho.TraceConfig
import matrix.core.MatrixCore
import mn.IoLeakPlugin
import nn.IoLeakConfig
import ok.ApmStrategy
import ok.RadarServiceImpl
import ok.VersionType
import org.json.JSONObject
import po.Logger2
import qk.RadarConfigStore
import un.NoopPluginListener
import vk.RadarHub
import dump.DumpConfig
import app.common3.TinyDataClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * APM collects runtime metrics, for now is performance
 */
object Radar {

  /**
   * Set by init to the caller's strategy, then overwritten in startPlugins with the merged one; as
   * a lateinit property, reading it before init throws.
   */
  lateinit var apmStrategy: ApmStrategy
    private set

  lateinit var versionType: VersionType
    private set

  /**
   * Set only after initInternal returns, so any call to init after a completed one is ignored.
   */
  private var inited: Boolean = false

  /**
   * When null, native libraries are loaded through System.loadLibrary.
   */
  private var libraryLoader: LibraryLoader? = null

  /**
   * Recomputed from the primary ABI on each accepted init call; see is64BitRuntime.
   */
  private var is64Bit: Boolean = true

  fun init(context: Application, strategy: ApmStrategy, vt: VersionType,
      libraryLoader: LibraryLoader?) {
    if (inited) return
    this.libraryLoader = libraryLoader
    is64Bit = is64BitRuntime()
    apmStrategy = strategy
    versionType = vt
    initInternal(context)
    inited = true
  }

  private fun initInternal(application: Application) {
    // The records' isForeground reads this tracker's count of started activities.
    application.registerActivityLifecycleCallbacks(lifecycle.ActivityTracker.instance)
    // support is false only when the merged strategy is all off. InitInternalTask is queued either
    // way, but services are added only when plugins were started.
    val support = startPlugins(application)
    val run: Runnable = InitInternalTask(support, application)
    ThreadUtils.execute(run, 10, TimeUnit.SECONDS)
    if (!support) return
    configServices()
  }

  internal fun configServices() {
    RadarHub.builder.services.add(RadarServiceImpl())
  }

  internal fun startPlugins(application: Application): Boolean {
    // Starts from any strategy already in the store, merged with the caller's; when the store
    // holds none, the caller's strategy is taken as is.
    val cachedStrategy = RadarConfigStore.serverStrategy
    RadarConfigStore.serverStrategy = if (cachedStrategy == null) {
      apmStrategy
    } else {
      cachedStrategy.merge(apmStrategy)
    }
    run config@{
      // The local config is read from preferences only while the store holds none. Text that is
      // missing, empty or not valid JSON counts as absent.
      if (RadarConfigStore.localConfig == null) {
        val local = RadarConfigStore.prefs.getString("radar_local_config", null)
        RadarConfigStore.localConfig = try {
          if (local.isNullOrEmpty()) null else JSONObject(local)
        } catch (e: Throwable) {
          null
        }
        // With no local config, an empty object is stored so later reads see a non-null value. The
        // missing flag is set and a download to cache is queued unless everything is off.
        // return@config then skips loading the server config in this call.
        if (RadarConfigStore.localConfig == null) {
          RadarConfigStore.localConfigMissing = true
          // use empty config
          RadarConfigStore.localConfig = JSONObject()
          if (!apmStrategy.isAllOff()) {
            ThreadUtils.execute(Runnable { RadarConfigStore.download2Cache() }, 10, TimeUnit.SECONDS)
          }
          return@config
        }
        // merge cached config and apm config
        RadarConfigStore.serverStrategy = apmStrategy.merge(RadarConfigStore.localStrategy())
      }
      // Reached when the local config was found in preferences or was already held by the store.
      // The server config is parsed the same way, and initCacheRadar runs even when it stays null.
      if (RadarConfigStore.serverConfig == null) {
        val server = RadarConfigStore.prefs.getString("radar_server_config", null)
        RadarConfigStore.serverConfig = try {
          if (server.isNullOrEmpty()) null else JSONObject(server)
        } catch (e: Throwable) {
          null
        }
        RadarConfigStore.initCacheRadar()
      }
      // Can be true here only when the local config was left missing before this call, because the
      // missing branch above returns before this point.
      if (RadarConfigStore.localConfigMissing && !apmStrategy.isAllOff()) {
        ThreadUtils.execute(Runnable { RadarConfigStore.download2Cache() }, 10, TimeUnit.SECONDS)
      }
    }

    // Non-null, since serverStrategy was assigned at the top of this method.
    apmStrategy = RadarConfigStore.serverStrategy!!

    if (apmStrategy.isAllOff()) {
      return false
    }

    // Loaded before any plugin is built, and before SqliteLint-lib is loaded in newSqlLintPlugin.
    loadLibrary("c++_shared")

    Logger2.sink = null

    val builder = TinyDataClient(application)
    // Debug builds report through a different listener object from all other version types.
    if (versionType == VersionType.debug) {
      builder.listener = MatrixDebugPluginListener
    } else {
      builder.listener = MatrixPluginListener
    }
    val tracePlugin = newTracePlugin(application)
    if (tracePlugin != null) builder.plugin(tracePlugin)

    val memLeakPlugin = newMemLeakPlugin(application)
    if (memLeakPlugin != null) builder.plugin(memLeakPlugin)

    val ioLeakPlugin = newIoPlugin()
    if (ioLeakPlugin != null) builder.plugin(ioLeakPlugin)

    val sqlLintPlugin = newSqlLintPlugin()
    if (sqlLintPlugin != null) builder.plugin(sqlLintPlugin)

    if (builder.listener == null) {
      builder.listener = NoopPluginListener()
    }
    val matrix = MatrixCore(builder.application, builder.listener, builder.plugins, builder.config)
    // Only the first MatrixCore is installed; a later one is logged and dropped. The loop below
    // then starts the plugins of the installed instance, not the ones built in this call.
    synchronized(MatrixCore::class.java) {
      if (MatrixCore.instance == null) {
        MatrixCore.instance = matrix
      } else {
        Logger2.log("Matrix.Matrix", "Matrix instance is already set. this invoking will be ignored")
      }
    }
    for (plugin in MatrixCore.instance!!.plugins) {
      plugin.start()
    }

    return true
  }

  private fun newTracePlugin(context: Context): TraceManager? {
    // A trace plugin is built when either ANR or page launch time is on. The three ANR switches
    // below all follow anrOpen alone.
    if (!(apmStrategy.anrOpen || apmStrategy.pageLaunchTimeOpen)) {
      return null
    }
    // Trace output files live under the app's private files directory, which is created when
    // absent.
    val traceDir = File(context.filesDir, "_radar_trace_")
    if (!traceDir.exists()) {
      traceDir.mkdirs()
    }
    val traceConfig = TraceConfig()
    traceConfig.anrTracePath = ""
    traceConfig.printTracePath = ""
    traceConfig.dynamicConfig = DynamicConfigImpl
    traceConfig.anrEnabled = apmStrategy.anrOpen
    traceConfig.launchTimeEnabled = apmStrategy.pageLaunchTimeOpen
    traceConfig.anrTraceEnabled = apmStrategy.anrOpen
    traceConfig.anrDumpEnabled = apmStrategy.anrOpen
    traceConfig.anrTracePath = File(traceDir, "anr_trace").absolutePath
    traceConfig.printTracePath = File(traceDir, "print_trace").absolutePath
    traceConfig.isDebug = versionType == VersionType.debug
    return TraceManager(traceConfig)
  }

  private fun newMemLeakPlugin(context: Context): ResourcePlugin? {
    if (!apmStrategy.memoryLeakOpen) {
      return null
    }
    val dumpConfig = DumpConfig(DynamicConfigImpl)
    return ResourcePlugin(dumpConfig)
  }

  private fun newIoPlugin(): IoLeakPlugin? {
    if (!apmStrategy.ioLeakOpen) {
      return null
    }
    val ioLeakConfig = IoLeakConfig(DynamicConfigImpl)
    return IoLeakPlugin(ioLeakConfig)
  }

  private fun newSqlLintPlugin(): SQLiteLintPlugin? {
    if (!apmStrategy.sqlLintOpen) {
      return null
    }
    // The SQLite lint native library is loaded only when this plugin is enabled, and before the
    // plugin is constructed.
    loadLibrary("SqliteLint-lib")
    val configuration = SQLiteLintConfig(SQLiteLint.SqlExecutionCallbackMode.HOOK)
    return SQLiteLintPlugin(configuration)
  }

  // Uses the injected loader when one was given, the system loader otherwise.
  private fun loadLibrary(libName: String) {
    if (libraryLoader != null) {
      libraryLoader!!.loadLibrary(libName)
    } else {
      System.loadLibrary(libName)
    }
  }
}

/**
 * Compares the primary ABI from Build.CPU_ABI against three 64-bit names, ignoring case. For
 * example, "ARM64-V8A" gives true and "armeabi-v7a" gives false.
 */
internal fun is64BitRuntime(): Boolean {
  val abi = Build.CPU_ABI
  return "arm64-v8a".equals(abi, ignoreCase = true) ||
      "x86_64".equals(abi, ignoreCase = true) ||
      "mips64".equals(abi, ignoreCase = true)
}
