/*
 * Abstract configuration that a host subclasses to supply identity values, web view
 * customizations, and networking and logging hooks. Abstract members have no fallback and must be
 * implemented. Open members return fixed defaults, so a subclass overrides only what it changes.
 * Every open member that returns an object defaults to null, and every open flag defaults to false
 * except enableAppRouterFixer, which defaults to true.
 */
package brivovik

import android.content.Context
import android.view.ViewGroup

import com.talvetra.mk.bussiness.ui.BaseMKProxyActivity
import com.talvetra.mk.bussiness.util.MKCustomUAConfig
import com.talvetra.mk.bussiness.widget.enhance.MKEnhanceView

import logging.LogCollector

import mkhttp.AdEventListener
import request.RequestConfig

import ftp.FtpConfig

import filechooser.WebFileChooser

import talvetra.com.mklibrary.core.base.ui.BridgeRegistry
import talvetra.com.mklibrary.core.base.ui.MKWebView

import okhttp3.Interceptor
import okhttp3.OkHttpClient

abstract class MKProxyConfig {

    /**
     * appKey is the only identity getter with a non-null return; uid, area and client version may
     * all be null.
     */
    abstract fun appKey(): String

    abstract fun uidGetter(): String?

    abstract fun area(): String?

    abstract fun clientVersion(): String?

    /**
     * 注册定制的桥
     */
    abstract fun addCustomBridge(context: Context?, view: MKWebView?, bridge: BridgeRegistry?)

    /**
     * 自定义ToolBar
     */
    abstract fun customToolBar(context: Context?, title: String?, scheme: String?, view: MKWebView?): ViewGroup?


    /**
     * 强制原生UI
     */

    open fun forceOpenUIMode() : Boolean{
        return false
    }

    /**
     * 替换XXXXRequest请求
     */

    abstract fun replaceRequestConfig(): RequestConfig?


    /**
     * 触发添加的自定义增强视图
     */
    abstract fun getMKEnhanceView(context: Context?, appId : String?, scheme: String?, webView : MKWebView? ,needDownload : Boolean = false) : MKEnhanceView?

    /**
     * 检查 host 是否是加入白名单的
     */

    abstract fun isHostInWhiteList(host : String?) : Boolean?



    /**
     * 获取自定义的uaconfig
     */
    abstract fun changeUAConfig(): MKCustomUAConfig



    /**
     * Debug mode, report logging and its app id and secret pair have no defaults, unlike the other
     * log and HTTP hooks.
     */
    abstract fun isDebugEnable() : Boolean

    /**
     * get ftp config
     */
    open fun getFtpConfig() : FtpConfig?{
        return null
    }

    /**
     * 选择文件设置
     */

    open fun getWebChooseFile() : WebFileChooser?{
        return null
    }

    /**
     * 自定义打开url使用的activity proxy
     */
    open fun changeOpenUrlActivityClass(): Class<out BaseMKProxyActivity?>?{
        return null
    }

    /**
     * 是否需要使用低的context去初始化mklibrary
     */

    open fun isKeepLowSystemContext() : Boolean {
        return false
    }

    /**
     * 是否启用AppRouter修复
     */

    open fun enableAppRouterFixer() : Boolean {
        // This is the only flag that defaults to true, so a subclass must override it to return
        // false to opt out.
        return true
    }


    /**
     * 需要自定义的拦截器, 通过这里来输入
     */

    open fun mkHttpInterceptor(): List<Interceptor>? {
        return null
    }

    /**
     * 返回使用哪个请求器
     */

    open fun mkHttpRequester(): AdEventListener? {
        return null
    }

    /**
     * 打开日志上报(MK日志)
     */

    abstract fun openMKReportLog(): Boolean

    /**
     * 日志上报的appid和appsecret
     */
    abstract fun mkReportLogAppIdAndSecret(): Pair<*, *>

    /**
     * 日志打印工具
     */
    open fun mkLogTracker() : LogCollector?{
        return null
    }

    /**
     * 使用okhttpclient注入
     */
    open fun injectOkhttpClient() : OkHttpClient?{
        return null
    }

    /**
     * HTTP DNS stays off unless a subclass overrides this to return true.
     */
    open fun openHttpDns() : Boolean {
        return false
    }

    /**
     * 上传使用文件的路由
     */
    open fun uploadFileUrl(): String? {
        return null
    }

    /**
     * 是否自定义kv存储的初始化
     */
    open fun initKVByCustom() : Boolean{
        // Returns false by default; override with true when the subclass initializes KV storage
        // itself.
        return false
    }
}
