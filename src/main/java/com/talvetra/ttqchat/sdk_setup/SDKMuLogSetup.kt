/*
 * Configures and starts the MULog reporting SDK through one call to init, which fills a
 * SessionConfig and hands it to MmFileUtils.initialize. The config carries the app ID and endpoint
 * string and a MulogFetcher for the device ID, user ID and inner version. It also carries an HTTP
 * poster built on DefaultHttpRequester and, in pending, the entries from createBusinessList. Every
 * field is set before initialize is called, because that call receives the finished config.
 */
package com.talvetra.ttqchat.sdk_setup

import kvstore.GlobalKvStore
import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.util.Log
import app.core4.AppHelper
import app.device.DefaultHttpRequester
import app.report3.MmFileUtils
import com.talvetra.ttqchat.platform.SDKMMSecurityAPIImpl
import app.core3.BusinessConfig
import app.core3.DeviceInfoProvider
import app.core3.PostRequester
import app.core3.SessionConfig
import errors.StateException
import tracking.FragmentVisibilityTracker
import java.io.File
import java.io.IOException

object SDKMuLogSetup {

    @SuppressLint("WrongConstant")
    private fun createBusinessList(): List<BusinessConfig> {
        val list: MutableList<BusinessConfig> = ArrayList()
        val mmcustomLogBizs = listOf(
            "ttq-basic",
            "ttq_user_action",
            "page",
            "business"
        )

        val mulogLogBizs = listOf(
            "ttq",
            "momo-web",
            "performance"
        )

        val cidLogBizs = listOf(
            "network",
            "mikkelive"
        )

        for (biz in mmcustomLogBizs) {
            list.add(object : BusinessConfig() {
                override fun getBusiness(): String {
                    return biz
                }
            })
        }

        for (biz in mulogLogBizs) {
            list.add(object : BusinessConfig() {
                override fun getBusiness(): String {
                    return biz
                }

                override fun enableRealtime(): Boolean {
                    return true
                }
            })
        }


        for (biz in cidLogBizs) {
            list.add(object : BusinessConfig() {
                override fun getBusiness(): String {
                    return biz
                }
            })

            list.add(object : BusinessConfig() {
                override fun getBusiness(): String {
                    return biz
                }

                override fun enableRealtime(): Boolean {
                    return true
                }
            })
        }
        return list
    }

    class MulogFetcher : DeviceInfoProvider() {
        override fun getDeviceId(): String? {
            // The device ID comes from the security SDK. AppHelper.application!! throws if this is
            // called before the application is set.
            return SDKMMSecurityAPIImpl.getRaltalixV3(AppHelper.application!!)
        }
        override fun getUserId(): String {
            // An empty ID when no user is stored.
            return GlobalKvStore.mmkv.decodeString("_app_current_user_") ?: ""
        }
        override fun getInnerVersionCode(): Int {
            // Matches the 1310 version literals in SDKMkSetup.
            return 1310
        }
    }

    fun init(application: Application){
        val mulogCfg = SessionConfig()

        // Starts disabled with empty identity fields. enabled turns true only after the app ID,
        // endpoint and device-info provider are assigned below.
        mulogCfg.enabled = false
        mulogCfg.appId = null
        mulogCfg.endpoint = null
        mulogCfg.config = null
        val context = application

        mulogCfg.pending = ArrayList<BusinessConfig>()
        var appId = "ttq"
        var secret = "MULOG_SECRET_PLACEHOLDER"
        if (TextUtils.isEmpty(appId)) {
            throw StateException("appId must not be null")
        }
        mulogCfg.appId = appId

        if (TextUtils.isEmpty(secret)) {
            throw StateException("secret must not be null")
        }
        mulogCfg.endpoint = secret
        mulogCfg.config = MulogFetcher()
        mulogCfg.enabled = true

        mulogCfg.poster = object : PostRequester {
            // Returns the response body. When the request throws, it logs and returns null, so a
            // failed post does not reach the caller.
            override fun requestPostData(url: String, header: Map<String, String>?, postData: ByteArray): String? {
                Log.d("MULog", "requestPostData url:${url},header:${header},postData:${postData}")
                try {
                    val requester = DefaultHttpRequester(
                        5
                    )
                    return requester.postData(url, header, postData)
                } catch (e: Exception) {
                    Log.d("MULog", "requestPostData error:${e}")
                    e.printStackTrace()
                }
                return null
            }

            @Throws(IOException::class)
            override fun requestPostFile(url: String, header: Map<String, String>, file: File): Boolean {
                Log.d("MULog", "requestPostFile url:${url},header:${header},file:${file.path}")
                val requester = DefaultHttpRequester(
                    5
                )
                requester.uploadFiles(url, null, arrayOf(file), null, header)
                return true
            }
        }

        // init businessList
        val businessConfigs: List<BusinessConfig> = createBusinessList()
        if (businessConfigs.isNotEmpty()) {
            mulogCfg.pending.addAll(businessConfigs)
        }
        if (mulogCfg.config == null) {
            mulogCfg.config = DeviceInfoProvider()
        }
        // helper and monitor are filled only when still null, so values set earlier on the config
        // are kept.
        if (mulogCfg.helper == null) {
            mulogCfg.helper = FragmentVisibilityTracker(21)
        }
        if (mulogCfg.monitor == null) {
            mulogCfg.monitor = AppHelper(0)
        }
        // Runs last, so the SDK receives the config with every field above in place.
        MmFileUtils.initialize(context, mulogCfg)
    }
}
