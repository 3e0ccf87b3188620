/*
 * Hosts a Fusion Flutter container and wires native services into its Flutter engine.
 * configureFlutterChannel registers every API and platform channel on the BinaryMessenger it
 * receives and keeps that messenger. releaseFlutterChannel uses the stored messenger to undo the
 * registrations and then drops it. Before passing an intent to the base class, both onCreate and
 * onNewIntent make sure it carries a background color.
 */
package com.talvetra.ttqchat

import com.talvetra.mk.bussiness.ui.MKWebCommonActivity
import com.talvetra.ttqchat.platform.SDKMomoKitApi
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.gtbluesky.fusion.container.FusionFragmentActivity
import com.talvetra.ttqchat.ime.FlutterImeNullGuard
import com.talvetra.ttqchat.net.FlutterHttpClient
import com.talvetra.ttqchat.platform.APPAPI
import com.talvetra.ttqchat.platform.APPFlutterApi
import com.talvetra.ttqchat.platform.AlipayPlatformChannel
import com.talvetra.ttqchat.platform.AppApiImpl
import com.talvetra.ttqchat.platform.DouyinPayPlatformChannel
import com.talvetra.ttqchat.platform.SDKMMSecurityAPI
import com.talvetra.ttqchat.platform.SDKMMSecurityAPIImpl
import com.talvetra.ttqchat.util.dynamicso.DynamicSoPlatformChannel
import flutter.FlutterChannelBinder
import io.flutter.plugin.common.BinaryMessenger

/**
 * Fusion 容器 Activity：在 [configureFlutterChannel] 中注册原生与 Flutter 之间的通道，在 [releaseFlutterChannel] 中解除注册。
 */
open class NormalFlutterActivity : FusionFragmentActivity(), FlutterChannelBinder {

    /**
     * Set only by configureFlutterChannel and cleared by releaseFlutterChannel; null means there
     * is nothing to unregister.
     */
    private var binaryMessenger: BinaryMessenger? = null

    /**
     * Both steps run before super.onCreate, so the base class starts with the color extra already
     * present in the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyDefaultBlackFlutterBackgroundIfNeeded(intent)
        FlutterImeNullGuard.install(supportFragmentManager)
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterChannel(binaryMessenger: BinaryMessenger) {
        Log.d(this.toString(), "configureFlutterChannel")
        this.binaryMessenger = binaryMessenger
        // The two setUp implementations get applicationContext, while the payment channels and the
        // web-view launcher below get this activity.
        APPAPI.setUp(binaryMessenger, AppApiImpl(applicationContext))
        SDKMMSecurityAPI.setUp(binaryMessenger, SDKMMSecurityAPIImpl(applicationContext))
        FlutterHttpClient.httpBridge = APPFlutterApi(binaryMessenger)
        DynamicSoPlatformChannel.register(binaryMessenger)
        AlipayPlatformChannel.register(binaryMessenger, this)
        DouyinPayPlatformChannel.register(binaryMessenger, this)
        SDKMomoKitApi.setUp(binaryMessenger, object : SDKMomoKitApi {
            override fun openMKWebView(url: String) = MKWebCommonActivity.start(this@NormalFlutterActivity, url)
        })
    }

    override fun onNewIntent(intent: Intent) {
        applyDefaultBlackFlutterBackgroundIfNeeded(intent)
        // The default color is filled in before super.onNewIntent, and setIntent afterwards makes
        // later intent reads return this new intent.
        super.onNewIntent(intent)
        // Update existing intent
        setIntent(intent)

        val action = intent.action
        val data = intent.extras

        Log.d("NormalFlutterActivity", "onNewIntent received: action=$action, extras=${data?.keySet()}")
    }

    override fun releaseFlutterChannel() {
        Log.d(this.toString(), "releaseFlutterChannel")
        // If configureFlutterChannel never ran, nothing is unregistered; clearing the field
        // afterwards turns a repeated release into a no-op.
        binaryMessenger?.let { m ->
            APPAPI.setUp(m, null)
            SDKMMSecurityAPI.setUp(m, null)
            DynamicSoPlatformChannel.unregister(m)
            AlipayPlatformChannel.unregister(m)
            DouyinPayPlatformChannel.unregister(m)
            SDKMomoKitApi.setUp(m, null)
        }
        binaryMessenger = null
    }

    companion object {
        private const val TAG = "NormalFlutterActivity"
        private const val EXTRA_FUSION_BACKGROUND_COLOR = "background_color"

        /**
         * A null intent is ignored and an existing color is kept, so an intent already carrying
         * white stays white; only a missing extra becomes Color.BLACK.
         */
        private fun applyDefaultBlackFlutterBackgroundIfNeeded(intent: Intent?) {
            intent ?: return
            if (!intent.hasExtra(EXTRA_FUSION_BACKGROUND_COLOR)) {
                intent.putExtra(EXTRA_FUSION_BACKGROUND_COLOR, Color.BLACK)
            }
        }
    }
}
