/*
 * Acts as a pass-through entry activity: on each create or new intent it first starts
 * NormalFlutterActivity with the launch extras and finishes itself. It then looks for a jump
 * string, either in a push extra or in a VIEW deep link. A string it finds is wrapped as GotoData
 * with its source and a fresh UUID. That data is either sent to Flutter behind an engine-readiness
 * query, or cached on GotoPlugin when the plugin's host API is not yet available.
 */
package com.talvetra.ttqchat

import app.callbacks.GotoCallback

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity

import app.lordanix.ContextProviderFactory

import io.flutter.plugin.common.BasicMessageChannel

import java.util.UUID

import app.settings.GotoData
import app.settings.GotoHostApi
import app.settings.GotoPlugin
import app.settings.GotoSource

/**
 * 启动Activity，负责拦截启动Intent并处理Deeplink和Push跳转
 */
class LauncherActivity : ComponentActivity() {

    companion object {
        private const val TAG = "LauncherActivity"
        private const val EXTRA_PUSH_DATA = "gotoStr" // Push通知传递的跳转数据key
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "LauncherActivity onCreate")
        
        // 处理启动Intent
        handleLaunchIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "LauncherActivity onNewIntent")
        // setIntent is required because handleLaunchIntent reads the activity's intent property;
        // without it the old launch intent would be processed again.
        setIntent(intent)
        // 处理新的Intent
        handleLaunchIntent()
    }

    /**
     * 处理启动Intent：启动Flutter Activity，并检测Deeplink和Push数据交给Plugin
     */
    private fun handleLaunchIntent() {
        // 先启动Flutter Activity
        launchFlutterActivity()
        
        // launchFlutterActivity has already called finish(), which only marks the activity to
        // close, so the parsing below still runs against the current intent.
        val intent = intent ?: return
        
        val action = intent.action
        val data = intent.data
        val extras = intent.extras
        
        Log.d(TAG, "处理启动Intent: action=$action, data=$data, extras=$extras")
        
        // Push is checked before deep link, so an intent carrying the gotoStr extra is treated as
        // a push even when it is also a VIEW intent with data; if that extra's value is null, the
        // deep link is not tried.
        var gotoStr: String? = null
        var source: GotoSource? = null
        
        // 1. 检测Push通知启动
        if (isPushNotificationIntent(intent)) {
            Log.d(TAG, "检测到Push通知启动")
            gotoStr = handlePushNotification(intent)
            source = GotoSource.NOTIFICATION
        }
        // 2. 检测Deeplink启动
        else if (isDeeplinkIntent(intent)) {
            Log.d(TAG, "检测到Deeplink启动")
            gotoStr = handleDeeplink(intent)
            source = GotoSource.DEEPLINK
        }
        
        // 如果检测到跳转数据，通过Plugin发送
        if (!gotoStr.isNullOrEmpty()) {
            Log.d(TAG, "跳转数据: $gotoStr, 来源: $source")
            // A null or empty string goes to the warning branch; when GotoPlugin.instance is null,
            // the data is dropped without a log.
            val plugin = GotoPlugin.instance
            if (plugin != null) {
                // source is always set whenever gotoStr is non-null here, so the INAPP fallback
                // only satisfies the nullable type; each dispatch gets a new random id.
                val gotoData = GotoData(source ?: GotoSource.INAPP, gotoStr, UUID.randomUUID().toString())
                val api = plugin.gotoHostApi
                if (api != null) {
                    // 询问Flutter引擎是否就绪
                    val callback = GotoCallback(1, api, gotoData, plugin)
                    val channelName = "dev.flutter.pigeon.sdk_goto.SdkGotoFlutterApi.isFlutterEngineReady"
                    // Sends a null message on the engine-readiness channel with the host codec;
                    // what happens to gotoData afterwards is left to the reply handler that wraps
                    // GotoCallback.
                    BasicMessageChannel<Any?>(api.binaryMessenger, channelName, GotoHostApi.codec)
                        .send(null, ContextProviderFactory(callback, channelName, 3))
                } else {
                    // Flutter API 不可用时先缓存
                    plugin.cacheGoto(gotoData)
                    Log.d("SdkGotoPlugin", "Flutter API not available, cached goto: $gotoStr")
                }
            }
        } else {
            Log.w(TAG, "未检测到有效的跳转数据，无法处理启动Intent")
        }
    }

    /**
     * 检测是否为Push通知启动
     */
    private fun isPushNotificationIntent(intent: Intent): Boolean {
        // 检查是否包含gotoStr
        return intent.hasExtra(EXTRA_PUSH_DATA)
    }

    /**
     * 检测是否为Deeplink启动
     */
    private fun isDeeplinkIntent(intent: Intent): Boolean {
        // Matches the literal ACTION_VIEW string and requires a data URI; scheme and host are not
        // checked.
        val action = intent.action
        val data = intent.data
        // ACTION_VIEW && data不为空
        return "android.intent.action.VIEW" == action && data != null
    }

    /**
     * 处理Push通知启动，提取gotoStr
     */
    private fun handlePushNotification(intent: Intent): String? {
        val extras = intent.extras ?: return null
        // Returns null when the extra is absent or not a String.
        return extras.getString(EXTRA_PUSH_DATA)
    }

    /**
     * 处理Deeplink启动，解析query参数获取goto数据
     */
    private fun handleDeeplink(intent: Intent): String? {
        val uri = intent.data ?: return null
        
        Log.d(TAG, "Deeplink URI: $uri")
        
        // 提取scheme, host, path, query参数
        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path
        
        // 解析query参数
        val queryParams = mutableMapOf<String, String>()
        // Each parameter name keeps the decoded first value that getQueryParameter returns for it;
        // only goto is used, and the others are only logged.
        val queryParameterNames = uri.queryParameterNames
        for (name in queryParameterNames) {
            val value = uri.getQueryParameter(name)
            if (value != null) {
                queryParams[name] = value
            }
        }
        
        Log.d(TAG, "Deeplink解析: scheme=$scheme, host=$host, path=$path, params=$queryParams")
        
        // 从query中获取goto参数
        return queryParams["goto"]?.toString()
    }

    /**
     * 启动Flutter Activity
     */
    private fun launchFlutterActivity() {
        // SINGLE_TOP with CLEAR_TOP reuses a running NormalFlutterActivity and clears activities
        // above it; the launch extras are copied so Flutter receives the push data too.
        val flutterIntent = Intent(this, NormalFlutterActivity::class.java).apply {
            // 复用已有实例、清除其上的Activity并禁用切换动画
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            
            // 传递原始Intent的extras，让Flutter可以处理
            intent?.let { originalIntent ->
                originalIntent.extras?.let { extras ->
                    putExtras(extras)
                    Log.d(TAG, "转发 extras 到 Flutter Activity: ${extras.keySet()}")
                }
            }
        }
        
        startActivity(flutterIntent)
        
        // 平滑退出当前Activity
        overridePendingTransition(0, 0)
        // overridePendingTransition(0, 0) suppresses the exit animation, and finishing keeps this
        // activity out of the back stack, so every launch or new intent ends it.
        finish()
    }
}
