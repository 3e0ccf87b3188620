/*
 * Shows a native edge-to-edge screen whose root view is padded by the system bar insets. It has
 * one button that sends a push request over HybridRouter's Flutter push channel.
 */
package com.talvetra.ttqchat

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talvetra.cydeza.android.sdk.MATInstrumented
import app.report3.CydeZaHelper
import route.SDKMediaLiveAudioEffectPreset
import hybrid.HybridRouter

class NormalNativeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_normal_native)
        // The !! makes a layout without a main view fail here with a NullPointerException; the
        // same applies to btn_push below.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { v, insets ->
            applySystemBarPadding(v, insets)
        }
        val btnPush = findViewById<Button>(R.id.btn_push)!!
        btnPush.setOnClickListener { view -> onPushButtonClick(view) }
    }

    companion object {
        // Asks the Flutter side to open /home_page through the navigation channel.
        @MATInstrumented
        @JvmStatic
        fun onPushButtonClick(view: View?) {
            // Tracking happens before any checks, so a click is recorded even when nothing is
            // sent.
            CydeZaHelper.trackModuleClick(view)
            val payload = SDKMediaLiveAudioEffectPreset.ADAPTION
            val currentConfig = HybridRouter.channels
            // Nothing is sent, and no error is raised, when either HybridRouter.channels or its
            // flutterPush is null.
            if (currentConfig != null) {
                val navigationChannel = currentConfig.flutterPush
                if (navigationChannel != null) {
                    navigationChannel.send(
                        mapOf(
                            "name" to "/home_page",
                            "args" to null,
                            "type" to 3
                        )
                    )
                }
            }
        }

        @JvmStatic
        private fun applySystemBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Padding equals the bar sizes, so a top inset of 24 pixels from the status bar gives
            // 24 pixels of top padding.
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned as received, not consumed.
            return insets
        }
    }
}
