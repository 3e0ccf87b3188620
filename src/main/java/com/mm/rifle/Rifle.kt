/*
 * Public entry point for crash collection. init records the process, strategy and app identity in
 * Global, starts the performance side through Radar only in the main process, then installs the
 * Java and native collectors that the strategy enables and sets Global.isInitialized. Most other
 * methods check that flag first and, before init, only log and return. Exceptions reported by hand
 * are handed to RifleHandler on a ThreadUtils worker. Device and user ids are kept in
 * Global.commonInfo, and the device id is also saved in preferences.
 */
package com.mm.rifle

import android.app.Application
import android.content.Context
import android.os.Build
import com.mm.rifle.exception.RifleException
import com.mm.rifle.exception.RifleExceptionHandler
import com.mm.rifle.exception.RifleExceptionType
import ok.ApmGlobals
import ok.ApmStrategyFactory
import ok.VersionType
import java.util.UUID

/**
 * Crash collector
 *
 */

object Rifle {

  /**
   * Reads the device id kept in commonInfo, with no initialization check.
   */
  @JvmStatic
  val androidId: String
    get() {
      return Global.commonInfo.deviceId
    }

  /**
   * 初始化
   *
   * @param context 上下文
   * @param appId APP ID
   * @param vt 版本类型
   * @param strategy 策略
   * @param processName 应用进程名
   */
  @JvmStatic
  @JvmOverloads
  fun init(context: Context,
      appId: String,
      vt: VersionType, strategy: UserStrategy? = null,
      processName: String? = null) {
    // A second call returns at once, even with different arguments.
    if (Global.isInitialized) {
      return
    }
    Global.context = context.applicationContext
    // A null or empty processName is resolved from the context, and the result is read back into
    // Global.curProcessName.
    if (processName == null || processName.isEmpty()) {
      CrashUtil.setProcessName(ProcessNameImpl.getProcessName(context))
    } else {
      CrashUtil.setProcessName(processName)
    }
    Global.curProcessName = CrashUtil.getProcessName()
    RifleApi.checkOverseaApp(appId)
    // Without a user strategy, a default is built for vt. A user strategy lacking an APM strategy
    // gets the one ApmStrategyFactory gives for vt.
    if (strategy == null) {
      Global.strategy = CrashHelper.defaultStrategy(vt)
    } else {
      if (strategy.apmStrategy == null) {
        strategy.apmStrategy = ApmStrategyFactory.strategyFor(vt)
      }
      Global.strategy = strategy
    }

    // The main process is the one whose name equals the package name. Only there are ApmGlobals
    // created and Radar started.
    val isMainProcess = context.packageName == Global.curProcessName
    if (isMainProcess) {
      if (strategy != null) {
        // A missing versionCode becomes -1, which, like a null versionName, makes the block below
        // read both values from the installed package. Without a user strategy that lookup always
        // happens.
        ApmGlobals.instance = ApmGlobals(context, vt, appId, strategy.versionCode?.toLong() ?: -1,
            strategy.versionName, strategy.channel,
            PageNameProviderAdapter(strategy.pageNameProvider))
      } else {
        ApmGlobals.instance = ApmGlobals(context, vt, appId, -1, null, null, null)
      }
      val globals = ApmGlobals.instance!!
      val appContext = globals.context!!
      // fall back to the installed package's version when none was given
      if (globals.appVersionName == null || globals.appVersionCode == -1L) {
        // If the package lookup throws, the name becomes "unknown" and the code becomes 0.
        try {
          val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
          globals.appVersionName = packageInfo.versionName
          // From API 28 the long version code is used, so values beyond Int range are kept; older
          // releases widen the int code.
          globals.appVersionCode = if (Build.VERSION.SDK_INT >= 28) {
            packageInfo.longVersionCode
          } else {
            packageInfo.versionCode.toLong()
          }
        } catch (e: Throwable) {
          globals.appVersionName = "unknown"
          globals.appVersionCode = 0L
        }
      }
      val application = context.applicationContext as Application
      Radar.init(application, Global.strategy.apmStrategy, vt,
          Global.strategy.libraryLoader)
    }

    ThreadUtils.setUnCatchExceptionCallback(UnCatchExceptionCallback)
    Global.crashHomeDir = CrashUtil.getDefaultCrashDir(context)
    Global.versionType = vt
    Global.debuggable = vt == VersionType.debug
    Global.commonInfo.startTimeMillis = System.currentTimeMillis()
    RifleLog.setPrintConsole(Global.debuggable)
    if (Global.strategy.isEnableNativeCollector) {
      NativeCollector.init()
    }
    if (Global.strategy.isEnableJavaCollector) {
      JavaCollector.init()
    }
    MacAddressHelper.canReadMacAddress = Global.strategy.isCanReadMacAddress

    // From here on, the setters that check this flag accept calls.
    Global.isInitialized = true
    Global.appId = appId
    PageManager.getInstance().registerAppEventListener(AppEventListener())
    // Local crash files are handled only in the main process.
    if (context.packageName == Global.curProcessName) {
      CrashUploader.handleLocalFiles()
    }
    MacAddressHelper.tryReportCodeBoot()
  }

  @JvmStatic
  fun setLogger(sCrashLogImpl: ICrashLog?) {
    CrashLog.sCrashLogImpl = sCrashLogImpl
  }

  @JvmStatic
  fun putUserKeyValue(key: String, value: String?) {
    if (!Global.isInitialized) {
      CrashLog.e("putUserKeyValue error, crash collector do not initialized")
      return
    }
    Global.commonInfo.putUserKeyValue(key, value)
  }

  @JvmStatic
  fun putUserKeyValue(key: String, value: Number?) {
    if (!Global.isInitialized) {
      CrashLog.e("putUserKeyValue error, crash collector do not initialized")
      return
    }
    Global.commonInfo.putUserKeyValue(key, value)
  }

  @JvmStatic
  @JvmOverloads
  fun reportException(exception: RifleException? = RifleException.Builder(RifleExceptionType.JAVA).build(),
      thread: Thread = Thread.currentThread(),
      throwable: Throwable = Throwable()) {
    // Through default arguments, a plain call reports a JAVA-type exception with a fresh Throwable
    // on the calling thread. A null exception, or a call before init, is logged and dropped.
    if (exception == null || !Global.isInitialized) {
      CrashLog.i("reportException error, rifle is not isInitialized")
      return
    }
    // The reporting thread is captured before the hand-off, since the handler runs on a worker
    // where currentThread would differ.
    val dumpThread = Thread.currentThread()
    ThreadUtils.execute(Runnable {
      RifleHandler.get().handle(RifleExceptionHandler(thread, dumpThread, exception, throwable))
    })
  }

  @JvmStatic
  @JvmOverloads
  fun reportException(throwable: Throwable, happenThread: Thread = Thread.currentThread()) {
    // Wraps the throwable in a fresh JAVA-type exception and passes it through the checks above.
    val e = RifleException.Builder(RifleExceptionType.JAVA).build()
    reportException(e, happenThread, throwable)
  }

  @JvmStatic
  @JvmOverloads
  fun setAndroidId(id: String?, update: Boolean = true) {
    var id1 = id
    if (!Global.isInitialized) {
      CrashLog.e("set userId error, crash collector do not initialized")
      return
    }

    val shared = Global.context.getSharedPreferences("rifle_configs_androidid",
        Context.MODE_PRIVATE)

    // With update true (the default) or a blank id, a stored id wins and nothing is written. For
    // example, setAndroidId("abc") with "xyz" stored leaves "xyz", while setAndroidId("abc",
    // false) sets and stores "abc".
    if (update || id1.isNullOrEmpty() || id1.isNullOrBlank()) {
      val id2 = shared.getString("aid", null)
      if (!id2.isNullOrEmpty()) {
        Global.commonInfo.deviceId = id2
        return
      }
    }

    // A blank id with no stored value becomes a random UUID, which is saved so later calls reuse
    // it.
    if (id1.isNullOrEmpty() || id1.isNullOrBlank()) {
      id1 = UUID.randomUUID().toString()
    }
    Global.commonInfo.deviceId = id1
    shared.edit().putString("aid", id1).apply()
  }

  @JvmStatic
  fun setCanReadMacAddress(ability: Boolean) {
    if (!Global.isInitialized) {
      CrashLog.e("setCanReadMacAddress error, crash collector do not initialized")
      return
    }
    MacAddressHelper.setCanReadMacAddress(ability)
  }

  @JvmStatic
  fun setUserId(userId: String?) {
    if (!Global.isInitialized) {
      CrashLog.e("set userId error, crash collector do not initialized")
      return
    }

    // A null or blank id is recorded as "unknown".
    Global.commonInfo.userId = if (userId.isNullOrEmpty() || userId.isNullOrBlank()) {
      "unknown"
    } else {
      userId
    }

    // ApmGlobals exists only after init in the main process; in other processes only commonInfo is
    // updated.
    ApmGlobals.instance?.run {
      this.userId = Global.commonInfo.userId
    }
  }

  /**
   * The test triggers delegate straight to the collectors, without the initialization check that
   * most other methods make.
   */
  @JvmStatic
  fun testNativeThreadCrash() {
    NativeCollector.testNativeThreadCrash()
  }

  @JvmStatic
  fun testNativeCrash() {
    NativeCollector.testNativeCrash()
  }

  @JvmStatic
  fun testJavaCrash() {
    JavaCollector.javaCrash()
  }
}
