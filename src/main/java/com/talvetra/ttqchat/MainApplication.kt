/*
 * Sets up the process at startup: global context holders, DynamicSoManager, an MMKV-backed
 * key-value store (plus a per-user store when a user id is saved), and one Flutter engine. The
 * engine comes with its fusion_channel message channels, host handlers and activity lifecycle
 * callbacks, and this part is guarded to run once on the main thread. The class also serves as
 * HybridRouter's RouteNavigator delegate, opening Flutter routes in NormalFlutterActivity and
 * handling two native routes. It lazily reads a channel value from the installed APK.
 */
package com.talvetra.ttqchat

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.bumptech.glide.c
import com.talvetra.mk.bussiness.ui.MKWebCommonActivity
import com.talvetra.ttqchat.util.dynamicso.DynamicSoManager
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec

import java.io.File
import java.io.Serializable
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import kvstore.GlobalKvStore

import app.core4.AppHelper
import toast.Toaster

import hybrid.HybridActivityLifecycleCallbacks
import hybrid.HybridRouter

import hybridchannel.EngineChannels

import hybridhandler.HostMessageHandler

import route.RouteNavigator

class MainApplication : Application() , RouteNavigator {

    override fun onCreate() {
        super.onCreate()
        AppHelper.application = this
        Toaster.appContext = this
        DynamicSoManager.init(this)

        // ===== KV 存储 =====
        // GlobalKvStore 初始化（全局 KV）
        val rootDir = filesDir.absolutePath + "/mmkv"
        GlobalKvStore.appId = "app_boot"
        GlobalKvStore.rootDir = rootDir
        // MMKV.initialize must run before mmkvWithID; the global and per-user stores both live
        // under files/mmkv and are opened in multi-process mode.
        MMKV.initialize(this, rootDir, MMKVLogLevel.LevelInfo)
        GlobalKvStore.mmkv = MMKV.mmkvWithID("app_boot", MMKV.MULTI_PROCESS_MODE)

        // 如果已登录，初始化用户级存储
        val mmkv = GlobalKvStore.mmkv
        // A non-empty saved user id such as 42 opens the store user_42; a missing or empty id
        // leaves only the global app_boot store open.
        val uid = mmkv.decodeString("_app_current_user_")
        if (!uid.isNullOrEmpty()) {
            MMKV.mmkvWithID("user_$uid", MMKV.MULTI_PROCESS_MODE)
        }
        // =====================

        // Flutter 引擎与通信通道初始化（仅允许在主线程执行一次）
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Fails with a RuntimeException on any thread other than the main one, before any
            // engine work starts.
            throw RuntimeException("Methods marked with @UiThread must be executed on the main thread. Current thread: " + Thread.currentThread().name)
        }
        // installed is set before any engine work, so later calls skip all of it, including after
        // a failure further down.
        if (!HybridRouter.installed) {
            HybridRouter.installed = true
            HybridRouter.context = this
            HybridRouter.delegate = this
            val group = FlutterEngineGroup(this)
            // Runs the default Dart entrypoint with initial route "/" in an engine from a new
            // group, using the HybridRouter.context just assigned.
            val engine = group.createAndRunEngine(HybridRouter.context, DartExecutor.DartEntrypoint.createDefault(), "/")
            val channels = EngineChannels()
            channels.engine = engine
            // With a null engine no channel is created, so every ?. handler registration below is
            // skipped and HybridRouter.channels holds only a null engine.
            if (engine != null) {
                val binaryMessenger = engine.dartExecutor.binaryMessenger
                val codec = StandardMessageCodec.INSTANCE
                channels.hostPush = BasicMessageChannel(binaryMessenger, "fusion_channel/host/push", codec)
                channels.hostDestroy = BasicMessageChannel(binaryMessenger, "fusion_channel/host/destroy", codec)
                channels.hostRestore = BasicMessageChannel(binaryMessenger, "fusion_channel/host/restore", codec)
                channels.hostSync = BasicMessageChannel(binaryMessenger, "fusion_channel/host/sync", codec)
                channels.hostDispatchEvent = BasicMessageChannel(binaryMessenger, "fusion_channel/host/dispatchEvent", codec)
                channels.flutterCreate = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/create", codec)
                channels.flutterSwitchTop = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/switchTop", codec)
                channels.flutterRestore = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/restore", codec)
                channels.flutterDestroy = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/destroy", codec)
                channels.flutterPush = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/push", codec)
                BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/replace", codec)
                BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/pop", codec)
                channels.flutterMaybePop = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/maybePop", codec)
                BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/remove", codec)
                channels.flutterNotifyPageVisible = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/notifyPageVisible", codec)
                channels.flutterNotifyPageInvisible = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/notifyPageInvisible", codec)
                channels.flutterNotifyEnterForeground = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/notifyEnterForeground", codec)
                channels.flutterNotifyEnterBackground = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/notifyEnterBackground", codec)
                BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/dispatchEvent", codec)
                channels.flutterCheckStyle = BasicMessageChannel(binaryMessenger, "fusion_channel/flutter/checkStyle", codec)
            }
            HybridRouter.channels = channels
            // Each host channel gets its own HostMessageHandler; restore's is built from the
            // channels object, the rest from a number.
            channels.hostPush?.setMessageHandler(HostMessageHandler(3))
            channels.hostDestroy?.setMessageHandler(HostMessageHandler(4))
            channels.hostRestore?.setMessageHandler(HostMessageHandler(channels))
            channels.hostSync?.setMessageHandler(HostMessageHandler(6))
            channels.hostDispatchEvent?.setMessageHandler(HostMessageHandler(7))
            // Lifecycle callbacks are created and registered only while none is stored, so they
            // are registered at most once per process.
            if (HybridRouter.lifecycleCallbacks == null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw RuntimeException("Methods marked with @UiThread must be executed on the main thread. Current thread: " + Thread.currentThread().name)
                }
                val callbacks = HybridActivityLifecycleCallbacks()
                HybridRouter.lifecycleCallbacks = callbacks
                registerActivityLifecycleCallbacks(callbacks)
            }
        }
    }

    /**
     * Computed on first access and cached for the life of the application; an empty string means
     * no channel could be read.
     */
    val channel: String by lazy(){readChannelFromApk(this)}

    companion object{
        private const val TAG = "MainApplication"
        private fun readChannelFromApk(application: MainApplication): String{
            // Errors while reading sourceDir are swallowed, leaving the path null and the result
            // empty.
            var apkPath: String? = null
            try{
                apkPath = application.applicationInfo.sourceDir
            }catch(t: Throwable){}
            var hashMap: HashMap<String, String?>? = null
            var store: String?=null;
            if(!TextUtils.isEmpty(apkPath)){
                val file = File(apkPath!!)
                try{
                    // When this call returns a string, it is parsed as a JSON object and every key
                    // is copied with its string value; invalid JSON is logged and treated like no
                    // data.
                    val content = c.p(file)
                    if (content != null) {
                        val jo = JSONObject(content)
                        val keys = jo.keys()
                        hashMap = HashMap<String, String?>()
                        while (keys.hasNext()){
                            val key = keys.next().toString();
                            val value = jo.getString(key)
                            hashMap[key] = value
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    hashMap = null
                }
                if (hashMap != null) {
                    // Only the channel entry is returned; a missing path, null content, bad JSON
                    // or an absent key all give an empty string.
                    store = hashMap["channel"]
                    hashMap.remove("channel")
                }
            }

            return store ?: ""
        }
    }

    override fun pushFlutterRoute(name: String, args: Map<String, Any?>?) {
        Log.d("MainApplication", "pushFlutterRoute: name=$name, args=$args")
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. The engine
        // is kept when the activity is destroyed. args reach the activity only when the map is
        // Serializable; otherwise the extra is null.
        val intent = Intent(applicationContext, NormalFlutterActivity::class.java)
            .putExtra("background_mode", FlutterActivityLaunchConfigs.BackgroundMode.opaque.name)
            .putExtra("destroy_engine_with_activity", false)
            .putExtra("ROUTE_NAME", name)
            .putExtra("ROUTE_ARGS", args as? Serializable) // 传递参数
            .putExtra("background_color", -1)
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun pushNativeRoute(name: String, args: Map<String, Any?>?) {
        Log.e("MainApplication", "pushNativeRoute: name=$name, args=$args")
        // Only /native_view and /open_mk are handled; any other name is logged and ignored.
        if (name == "/native_view") {
            val intent = Intent(applicationContext, NormalNativeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", args?.get("title") as? String ?: null)
            startActivity(intent)
        } else if (name == "/open_mk") {
            // A missing or non-String url is passed on as an empty string.
            val url: String? = args?.get("url") as? String
            MKWebCommonActivity.start(this, url?:"")
        }
    }
}
