/*
 * Registers the SdkMulogHostApi host channels when attached to a Flutter engine, and supplies the
 * helpers that turn log arguments into a BusinessConfig payload. onAttachedToEngine binds four
 * BasicMessageChannels, which share one codec, to handlers chosen by variant. Those handlers and
 * uploadLogWithTopL1Key create a config for key1, set subKey and thirdKey, add body items, add
 * extras through addExtras, then call send. addLogItems copies each non-null LogItems field into a
 * body item, so the body carries only what the caller filled in. Method calls and detaching do
 * nothing.
 */
package app.core2

import analytics.EventParam

import app.dispatch.DelegatingHandler

import business.BusinessConfig

import com.galravan.mdlog.MDLog

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONArray
import org.json.JSONObject

import logging.LogFactory

class LogPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, app.core2.LogApi{// 提供api方法

    // 接收被调用的方法
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // do nothing
    }


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {//开始初始化
        val messenger: BinaryMessenger = flutterPluginBinding.binaryMessenger
        // A fresh LogPlugin, not this instance, is passed to every handler.
        val api = LogPlugin()
        val messageChannelSuffix = ""
        val codec = LogApiCodecHolder.codec
        // uploadLogWithTopL1Key is the one channel bound to DelegatingHandler rather than
        // DispatchHandler.
        BasicMessageChannel<Any?>(
            messenger,
            "dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.uploadLogWithTopL1Key" + messageChannelSuffix,
            codec.value as MessageCodec<Any?>
        ).setMessageHandler(DelegatingHandler(api, 2))
        // Variant 0 is the writeLogWithTopL1Key branch, 1 below is uploadLogItems, and 2 is
        // writeLogItems.
        BasicMessageChannel<Any?>(
            messenger,
            "dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.writeLogWithTopL1Key" + messageChannelSuffix,
            codec.value as MessageCodec<Any?>
        ).setMessageHandler(DispatchHandler(api, 0))
        BasicMessageChannel<Any?>(
            messenger,
            "dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.uploadLogItems" + messageChannelSuffix,
            codec.value as MessageCodec<Any?>
        ).setMessageHandler(DispatchHandler(api, 1))
        BasicMessageChannel<Any?>(
            messenger,
            "dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.writeLogItems" + messageChannelSuffix,
            codec.value as MessageCodec<Any?>
        ).setMessageHandler(DispatchHandler(api, 2))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {//结束
    }

    /**
     * Follows the same steps as the variant 0 handler branch, but the config comes from
     * LogFactory.createLog and key2 is non-null. The body holds only the content string.
     */
    override fun uploadLogWithTopL1Key(key1: String, key2: String, extra: Map<String, String?>?, logID: String?, log: String) {// 只关注日志内容
        val business = LogFactory.createLog(key1)
        business.subKey = key2
        business.thirdKey = logID
        business.addBodyItem(EventParam("content", log))
        business.addExtras(extra)
        business.send()
    }

    companion object {

        /**
         * 封装日志可选参数的外部信息
         */
        fun BusinessConfig.addExtras(extras: Map<String, String?>?) {
            // A null map adds nothing. Entries with null values are still added, passing the null
            // to EventParam.
            if (extras != null) {
                for ((k, v) in extras) {
                    this.addExtra(EventParam(k, v))
                }
            }
        }

        /**
         * 封装日志可选参数的核心信息
         */
        fun BusinessConfig.addLogItems(logItems: LogItems) {
            // Body 入参
            logItems.errorCode?.let {
                // toInt keeps only the low 32 bits of the Long, so an errorCode of 3000000000 is
                // sent as -1294967296. type, statusCode, isFirst and isOfflined are narrowed the
                // same way.
                this.addBodyItem(EventParam("errorCode", it.toInt()))
            }
            logItems.type?.let {
                this.addBodyItem(EventParam("type", it.toInt()))
            }
            logItems.statusCode?.let {
                this.addBodyItem(EventParam("statusCode", it.toInt()))
            }
            logItems.startTime?.let {
                // Times stay 64-bit, because toLong on a Long returns the same value.
                this.addBodyItem(EventParam("startTime", it.toLong()))
            }
            logItems.endTime?.let {
                this.addBodyItem(EventParam("endTime", it.toLong()))
            }
            logItems.createTime?.let {
                this.addBodyItem(EventParam("createTime", it.toLong()))
            }
            logItems.uploadTime?.let {
                this.addBodyItem(EventParam("uploadTime", it.toLong()))
            }
            logItems.isFirst?.let {
                this.addBodyItem(EventParam("isFirst", it.toInt()))
            }
            logItems.isOfflined?.let {
                this.addBodyItem(EventParam("isOfflined", it.toInt()))
            }
            logItems.errorMsg?.let {
                // errorMsg, msg, category and url go through EventParam factory methods instead of
                // an explicit key string.
                this.addBodyItem(EventParam.errorMsg(it))
            }
            logItems.content?.let {
                this.addBodyItem(EventParam("content", it))
            }
            logItems.msg?.let {
                this.addBodyItem(EventParam.msg(it))
            }
            logItems.logID?.let {
                this.addBodyItem(EventParam("logID", it))
            }
            logItems.category?.let {
                this.addBodyItem(EventParam.category(it))
            }
            logItems.url?.let {
                this.addBodyItem(EventParam.url(it))
            }
            logItems.scheme?.let {
                this.addBodyItem(EventParam("scheme", it))
            }
            logItems.host?.let {
                this.addBodyItem(EventParam("host", it))
            }
            logItems.ip?.let {
                // The key is spelled IP, not ip, so consumers see that exact name.
                this.addBodyItem(EventParam("IP", it))
            }
            logItems.remoteIP?.let {
                this.addBodyItem(EventParam("remoteIP", it))
            }
            logItems.dnsServer?.let {
                this.addBodyItem(EventParam("dnsServer", it))
            }
            logItems.channelID?.let {
                this.addBodyItem(EventParam("channelID", it))
            }
            logItems.listArray?.let { list ->
                try {
                    // Each map becomes one JSONObject in list order. For example, [{a=1, b=null}]
                    // is sent as [{"a":"1"}], and an empty list still adds an empty array.
                    val listArray = JSONArray()
                    for (item in list) {
                        val jsonObject = JSONObject()
                        for ((key, value) in item) {
                            if (value != null) {
                                jsonObject.put(key, value)
                            }
                        }
                        listArray.put(jsonObject)
                    }
                    // The array is added only after every map is converted, so a failure part-way
                    // leaves no listArray item while the body items added above remain.
                    this.addBodyItem(EventParam("listArray", listArray))
                } catch (t: Exception) {
                    // Any Exception during the conversion is logged with the SdkMulogPlugin tag
                    // and swallowed, so the caller still goes on to addExtras and send.
                    MDLog.e(
                        "SdkMulogPlugin",
                        "addBodyItems listArray error: $t")
                }
            }
        }
    }
}
