/*
 * Takes pay requests from an H5 page through a JS bridge, runs a server order call, a native
 * Alipay or DyPay SDK payment and a server check call, then reports the outcome back into the
 * page. runCommand sends doAliPay and doDouyinPay to handler methods. These check the params on
 * the caller's thread, store the callback name in a shared field and launch a GlobalScope
 * coroutine on Dispatchers.IO. The run methods post with FlutterHttpClient, parse the JSON that
 * comes back, pull out the SDK payload, wait for the SDK and then post checkRechargeResult. Each
 * path ends in callbackError or callbackSuccess. Both post to the main looper and read the stored
 * callback name when they run, so results use the name stored by the latest request on this
 * instance.
 */
package com.talvetra.ttqchat.prirorix

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.galravan.mdlog.MDLog
import com.talvetra.ttqchat.net.FlutterHttpClient
import com.ss.android.dypay.api.DyPay
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLDecoder
import kotlin.coroutines.resume

/**
 * Built with the web view that results are inserted into. The same reference is kept in the
 * mutable pMkWebview property, so reassigning or nulling that property redirects or silences later
 * callbacks.
 */
class MkPayBridge(pMkWebview: MKWebView?) : JsBridgeHandler(pMkWebview) {

    /**
     * NAME_SPACE is the only namespace runCommand accepts, and TAG labels every MDLog line from
     * this class.
     */
    companion object {
        private const val TAG = "MkPayBridge"
        const val NAME_SPACE = "pay"
        
        // 支付结果码
        private const val RESULT_CODE_SUCCESS = "9000"        // 支付成功
        /**
         * Of these codes, runAliPay compares only against RESULT_CODE_SUCCESS. Any other
         * resultStatus string, including the processing and unknown codes, is reported through
         * callbackError.
         */
        private const val RESULT_CODE_PROCESSING = "8000"    // 支付结果确认中
        private const val RESULT_CODE_FAILED = "4000"        // 订单支付失败
        private const val RESULT_CODE_CANCEL = "6001"        // 用户取消
        private const val RESULT_CODE_NETWORK_ERROR = "6002" // 网络连接出错
        private const val RESULT_CODE_REPEAT = "5000"        // 重复请求
        private const val RESULT_CODE_UNKNOWN = "6004"       // 支付结果未知
        fun initPayCenter() {
        }

        /** 抖音支付默认的 paySource */
        private const val PAY_SOURCE_DOUYIN = 37
    }

    /**
     * Bound to the main looper, so both callback methods deliver into the web view on the UI
     * thread whichever thread calls them. runAliPay calls callbackError directly from the IO
     * dispatcher after a failed payV2 and relies on this.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    var pMkWebview: MKWebView? = pMkWebview

    /**
     * The JS callback name taken from the latest doAliPay or doDouyinPay params, and both success
     * and error results are inserted under it. It is empty until a handler stores it, so a
     * null-params error before any request goes to an empty name.
     */
    var callback = ""
    var callbackError = ""

    /**
     * Builds {"ec":-1,"em":em} inside the posted block, so a JSON or web view failure is caught
     * and logged on the main thread instead of being thrown to the caller. Example: em "参数为空"
     * gives {"ec":-1,"em":"参数为空"}.
     */
    fun callbackError(em: String) {
        mainHandler.post {
            try {
                val error = JSONObject()
                error.put("ec", -1)
                error.put("em", em)
                pMkWebview?.let {
                    it.insertCallback(callback, error.toString())
                }
                MDLog.e(TAG, "回调错误结果异常: $em")
            } catch (e: Exception) {
                MDLog.e(TAG, "回调错误结果异常: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds ec=0 to the caller's own object, changing it in place, so {"result":1} reaches the page
     * as {"result":1,"ec":0}.
     */
    fun callbackSuccess(result: JSONObject) {
        mainHandler.post {
            try {
                result.put("ec", 0)
                pMkWebview?.let {
                    it.insertCallback(callback, result.toString())
                }
            } catch (e: Exception) {
                MDLog.e(TAG, "回调成功结果异常: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 提取抖音调起参数：优先 pay_info / dy_pay_message 对象，
     * 其次这些字段中的 JSON 字符串，最后从 data 顶层字段拼装。
     */
    private fun extractDyPayInfo(dataObj: JSONObject): Map<String, String>? {
        // Object forms are checked first, pay_info before dy_pay_message. A nested object is
        // converted by jsonObjectToStringMap, which drops orderId, the h5 url keys, nulls and
        // nested objects.
        val nested = dataObj.optJSONObject("pay_info")
        if (nested != null) {
            return jsonObjectToStringMap(nested)
        }
        val nested2 = dataObj.optJSONObject("dy_pay_message")
        if (nested2 != null) {
            return jsonObjectToStringMap(nested2)
        }
        // String forms are tried in a different order from the object checks: dy_pay_message,
        // pay_info, payInfo, pay_message. Only the first non-empty one is used.
        val keys = arrayOf("dy_pay_message", "pay_info", "payInfo", "pay_message")
        var raw = keys.asSequence()
            .map { dataObj.optString(it, "") }
            .firstOrNull { it.isNotEmpty() }
            ?: ""
        if (raw.isNotEmpty()) {
            // A URL-decoding failure keeps the raw text. Decoding text that is already plain JSON
            // leaves it mostly unchanged, but a literal '+' becomes a space.
            raw = try {
                URLDecoder.decode(raw, "UTF-8")
            } catch (_: Exception) {
                raw
            }
            // Once a string candidate was found, a parse failure returns null and does not fall
            // through to building the map from top-level fields.
            return try {
                jsonObjectToStringMap(JSONObject(raw))
            } catch (e: Exception) {
                MDLog.e(TAG, "解析抖音支付串失败: ${e.message}")
                null
            }
        }
        // The fallback builds the SDK keys from top-level fields. putAlias takes the first
        // non-empty alias in order, so {"prepayId":"p1","prepayid":"p2"} gives prepayid=p2.
        val m = LinkedHashMap<String, String>()
        putAlias(dataObj, m, "appid", "appid", "appId")
        putAlias(dataObj, m, "partnerid", "partnerid", "partnerId")
        putAlias(dataObj, m, "prepayid", "prepayid", "prepayId")
        putAlias(dataObj, m, "payscore_apply_token", "payscore_apply_token", "payscoreApplyToken")
        putAlias(dataObj, m, "package", "package", "packages")
        putAlias(dataObj, m, "noncestr", "noncestr", "nonceStr")
        putAlias(dataObj, m, "timestamp", "timestamp")
        putAlias(dataObj, m, "sign", "sign")
        // A prepay id or a payscore token is required. Without either, null is returned even when
        // appid, sign and the other fields were found.
        val hasPrepay = m["prepayid"]?.isNotEmpty() == true
        val hasToken = m["payscore_apply_token"]?.isNotEmpty() == true
        if (hasPrepay || hasToken) {
            if (!m.containsKey("package")) {
                // The package default applies only when neither package nor packages was given.
                // With only a token it is "credit_sign". When a prepay id is present, with or
                // without a token, it is "Sign=DYPay".
                m["package"] = if (hasToken && !hasPrepay) "credit_sign" else "Sign=DYPay"
            }
            return if (m.isNotEmpty()) m else null
        }
        return null
    }

    /**
     * Returns at the first non-empty alias. When every alias is missing or empty, nothing is
     * written, so the key stays absent rather than mapped to an empty string.
     */
    private fun putAlias(dataObj: JSONObject, m: LinkedHashMap<String, String>, outKey: String, vararg aliases: String) {
        for (a in aliases) {
            val v = dataObj.optString(a, "")
            if (v.isNotEmpty()) {
                m[outKey] = v
                return
            }
        }
    }

    /**
     * 从原始JSON字符串中提取指定字段的值
     * @param rawData 原始JSON字符串
     * @param key 要提取的字段名
     * @return 提取的值，如果未找到返回空字符串
     */
    private fun extractJsonStringValue(rawData: String, key: String): String {
        // Scans the raw text instead of parsing it, so it matches the first occurrence of the
        // quoted key anywhere, including inside nested objects. A response with only data.orderId
        // still yields that value.
        return try {
            // 查找 "key": "value" 或 "key":value 格式
            val keyPattern = "\"$key\""
            val keyIndex = rawData.indexOf(keyPattern, 0)
            if (keyIndex < 0) {
                return ""
            }
            // The colon is searched for after the end of the key, so a colon inside the key text
            // cannot match.
            val colonIndex = rawData.indexOf(":", keyIndex + keyPattern.length)
            if (colonIndex == -1) {
                return ""
            }

            var valueStartIndex = colonIndex + 1
            while (valueStartIndex < rawData.length && rawData[valueStartIndex].isWhitespace()) {
                valueStartIndex++
            }

            if (valueStartIndex >= rawData.length) {
                return ""
            }

            // 检查是否是字符串值（以引号开始）
            if (rawData[valueStartIndex] == '"') {
                // 是字符串
                valueStartIndex++
                var valueEndIndex = valueStartIndex
                while (valueEndIndex < rawData.length && rawData[valueEndIndex] != '"') {
                    valueEndIndex++
                }
                if (valueEndIndex == rawData.length) {
                    return ""
                }
                return rawData.substring(valueStartIndex, valueEndIndex)
            } else {
                // 是数字或其他值
                var valueEndIndex = valueStartIndex
                // An unquoted value stops at a comma, a closing brace or bracket, or whitespace:
                // "orderId": 123, gives "123", and a literal null is returned as the text null.
                while (valueEndIndex < rawData.length) {
                    val char = rawData[valueEndIndex]
                    if (char == ',' || char == '}' || char == ']' || char.isWhitespace()) {
                        break
                    }
                    valueEndIndex++
                }
                return rawData.substring(valueStartIndex, valueEndIndex)
            }
        } catch (e: Exception) {
            // Any unexpected exception is logged with the key and turned into an empty string,
            // which callers treat as not found.
            MDLog.e(TAG, "提取${key}失败: ${e.message}")
            ""
        }
    }

    /**
     * 从原始JSON字符串中提取orderId
     * @param rawData 原始JSON字符串
     * @return 提取的orderId，如果未找到返回空字符串
     */
    private fun extractOrderId(rawData: String): String {
        // orderId is preferred. order_id is searched only when orderId is absent or its extracted
        // value is empty.
        val orderId = extractJsonStringValue(rawData, "orderId")
        return if (orderId.isEmpty()) {
            extractJsonStringValue(rawData, "order_id")
        } else {
            orderId
        }
    }

    /**
     * 从 webview 的 Context 沿 ContextWrapper 链向上查找 Activity，找不到时返回 null。
     */
    private fun getActivity(): Activity? {
        // Unwraps ContextWrapper layers until an Activity is found. The loop ends when a context
        // is not a wrapper, because the safe cast gives null, or when its base context is null.
        return try {
            var c: Context? = pMkWebview?.context
            while (c != null) {
                if (c is Activity) {
                    return c
                }
                c = (c as? ContextWrapper)?.baseContext
            }
            MDLog.e(TAG, "Context 链中未找到 Activity, context=${pMkWebview?.context}")
            null
        } catch (e: Exception) {
            MDLog.e(TAG, "获取Activity失败: ${e.message}")
            null
        }
    }

    /**
     * Returns true only for the pay namespace with doAliPay or doDouyinPay. true means the command
     * was taken and work was launched, not that payment finished.
     */
    override fun runCommand(namespace: String?, method: String?, params: JSONObject?): Boolean {
        MDLog.d(TAG, "runCommand namespace:$namespace method:$method params:$params")

        if (namespace != NAME_SPACE) {
            return false
        }

        when (method) {
            "doAliPay" -> {
                handleAliPay(params)
                return true
            }
            "doDouyinPay" -> {
                handleDouyinPay(params)
                return true
            }
        }

        return false
    }

    /**
     * 处理支付宝支付
     */
    private fun handleAliPay(params: JSONObject?) {
        // Null params are reported at once, under the callback name left by any earlier request.
        if (params == null) {
            MDLog.e(TAG, "aliPay params is null")
            callbackError("参数为空")
            return
        }

        try {
            // Only productId is checked for presence here. The whole params object, including the
            // callback names, is later sent as the order request body.
            val orderInfo = params.optString("productId")
            if (TextUtils.isEmpty(orderInfo)) {
                MDLog.e(TAG, "aliPay orderInfo is empty")
                callbackError("订单信息为空")
                return
            }

            // The callback names are stored only after validation passes, so the early errors
            // above use whatever name was stored before.
            callback = params.optString("callback", "")
            callbackError = params.optString("callbackError", "")

            MDLog.d(TAG, "开始支付宝支付，orderInfo: $orderInfo")

            // 启动协程异步执行支付流程
            GlobalScope.launch(Dispatchers.IO) {
                // GlobalScope is not tied to the web view or Activity, so the flow keeps running
                // after they go away. runAliPay catches its own exceptions.
                runAliPay(params)
            }

        } catch (e: Exception) {
            MDLog.e(TAG, "处理支付宝支付参数异常: ${e.message}")
            e.printStackTrace()
            callbackError("参数解析异常: ${e.message}")
        }
    }

    /**
     * 执行支付宝支付的完整流程
     * 1. 请求接口 /ttq/gift/recharge/web/requestAliPay
     * 2. 调起支付宝 PayTask payV2()
     * 3. 支付成功后请求验证接口 /ttq/gift/recharge/web/checkRechargeResult
     * 4. 返回支付结果给 H5
     */
    private suspend fun runAliPay(params: JSONObject) {
        try {
            val mActivity = getActivity()
            if (mActivity == null) {
                MDLog.e(TAG, "Activity is null")
                withContext(Dispatchers.Main) {
                    callbackError("无法获取当前Activity")
                }
                return
            }

            // 步骤1: 请求支付宝下单接口
            val flutterHttpClient = FlutterHttpClient()
            // The toMap extension turns nested JSONObjects into maps so that FlutterHttpClient
            // receives plain Kotlin maps.
            val jsonParams = params.toMap()
            val headers = hashMapOf(
                "Content-Type" to "application/json",
                "MO_HTTP_ENCRYPT" to "true"
            )

            // doPost runs directly on the IO dispatcher and its result is cast to String. A
            // non-String result throws ClassCastException and ends in the generic 支付异常 error.
            val orderResponse = flutterHttpClient.doPost(
                "/ttq/gift/recharge/web/requestAliPay",
                jsonParams,
                headers
            ) as String

            MDLog.d(TAG, "接口返回: $orderResponse")

            val response = JSONObject(orderResponse)
            // Failure is signalled by success=false, with optional em text. A missing success
            // field also counts as failure.
            val success = response.optBoolean("success", false)
            
            if (!success) {
                val em = response.optString("em", "请求失败")
                withContext(Dispatchers.Main) {
                    callbackError(em)
                }
                return
            }

            val data = response.optJSONObject("data")
            if (data == null) {
                withContext(Dispatchers.Main) {
                    callbackError("接口返回数据为空")
                }
                return
            }

            // 从接口返回的原始JSON字符串中提取orderId，用于后续验证
            val rechargeOrderId = extractOrderId(orderResponse)
            
            // 从data对象中提取ali_pay_message字段（可能是URL编码的订单信息）
            val aliPayMessage = data.optString("ali_pay_message", "")
            if (TextUtils.isEmpty(aliPayMessage)) {
                withContext(Dispatchers.Main) {
                    callbackError("支付宝订单信息为空")
                }
                return
            }

            // 对订单信息进行URL解码（支付宝SDK需要解码后的字符串）
            var orderInfo = aliPayMessage
            // URLDecoder throws on malformed percent escapes, and the outer catch then reports
            // 支付异常.
            orderInfo = java.net.URLDecoder.decode(orderInfo, "UTF-8")

            MDLog.d(TAG, "解码后的订单信息: $orderInfo")

            // 步骤2: 调起支付宝支付
            val pay = PayTask(mActivity)
            // payV2 blocks until the Alipay flow returns, which is why this runs off the main
            // thread.
            val result = pay.payV2(orderInfo, true)

            MDLog.d(TAG, "支付宝支付结果: $result")

            // 解析支付结果
            val errAliPay = result["resultStatus"] ?: ""
            val aliPayResult = result["result"]
            val errAliPayMsg = result["memo"] ?: ""

            // 检查支付结果是否成功
            if (errAliPay != RESULT_CODE_SUCCESS) {
                callbackError(errAliPayMsg)
                return
            }

            // 步骤3: 支付成功后，请求验证接口 /ttq/gift/recharge/web/checkRechargeResult
            // 构建验证接口的参数（使用从原始数据中提取到的 orderId，paySource 为 2）
            val checkHttpClient = FlutterHttpClient()
            // The check request carries the orderId scraped from the raw response text, which is
            // empty when neither key was found, and a fixed paySource of 2.
            val resParams: MutableMap<String, Any?> = mutableMapOf(
                "orderId" to rechargeOrderId,
                "paySource" to 2
            )
            val checkHeaders = hashMapOf(
                "Content-Type" to "application/json",
                "MO_HTTP_ENCRYPT" to "true"
            )

            val resRes = checkHttpClient.doPost(
                "/ttq/gift/recharge/web/checkRechargeResult",
                resParams,
                checkHeaders
            ) as String

            val resResObj = JSONObject(resRes)
            val resSuccess = resResObj.optBoolean("success", false)
            
            if (!resSuccess) {
                val em = resResObj.optString("em", "请求失败")
                withContext(Dispatchers.Main) {
                    callbackError(em)
                }
                return
            }

            val resData = resResObj.optJSONObject("data")
            if (resData == null) {
                withContext(Dispatchers.Main) {
                    callbackError("验证接口返回数据为空")
                }
                return
            }

            // The server's result integer is forwarded unchanged, or -1 when it is absent or not
            // numeric. Example: data {"result":1} reaches the page as {"result":1,"ec":0}.
            val rechargeResult = resData.optInt("result", -1)

            // 步骤4: 返回支付结果给 H5
            withContext(Dispatchers.Main) {
                val successResult = JSONObject().apply {
                    put("result", rechargeResult)
                }
                callbackSuccess(successResult)
            }

        } catch (e: Exception) {
            // Catches parse, cast, decode, HTTP and SDK exceptions thrown anywhere in the flow and
            // reports the message to the page.
            MDLog.e(TAG, "支付宝支付异常: ${e.message}")
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                callbackError("支付异常: ${e.message}")
            }
        }
    }

    /**
     * 处理抖音支付（下单 + DyPay.pay + 结果校验）
     */
    private fun handleDouyinPay(params: JSONObject?) {
        if (params == null) {
            MDLog.e(TAG, "douyinPay params is null")
            callbackError("参数为空")
            return
        }

        try {
            val productId = params.optString("productId")
            if (TextUtils.isEmpty(productId)) {
                MDLog.e(TAG, "douyinPay productId is empty")
                callbackError("订单信息为空")
                return
            }

            callback = params.optString("callback", "")
            callbackError = params.optString("callbackError", "")

            // The page may override paySource, and the value is reused unchanged in the check
            // request. optInt falls back to PAY_SOURCE_DOUYIN when it is missing or not a number.
            val paySource = params.optInt("paySource", PAY_SOURCE_DOUYIN)

            MDLog.d(TAG, "开始抖音支付，productId: $productId")

            GlobalScope.launch(Dispatchers.IO) {
                runDouyinPay(params, paySource)
            }
        } catch (e: Exception) {
            MDLog.e(TAG, "处理抖音支付参数异常: ${e.message}")
            e.printStackTrace()
            callbackError("参数解析异常: ${e.message}")
        }
    }

    private suspend fun runDouyinPay(params: JSONObject, paySource: Int) {
        try {
            val activity = getActivity()
            if (activity == null) {
                MDLog.e(TAG, "Activity is null")
                withContext(Dispatchers.Main) {
                    callbackError("无法获取当前Activity")
                }
                return
            }

            val flutterHttpClient = FlutterHttpClient()
            val jsonParams = params.toMap()
            val headers = hashMapOf(
                "Content-Type" to "application/json",
                "MO_HTTP_ENCRYPT" to "true"
            )

            // Unlike the Alipay flow, this casts to String?, so a null response is reported as
            // empty instead of throwing.
            val orderResponse = flutterHttpClient.doPost(
                "/ttq/gift/recharge/web/requestDouyinPay",
                jsonParams,
                headers
            ) as String?

            if (orderResponse.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    callbackError("抖音支付失败，返回为空")
                }
                return
            }

            MDLog.d(TAG, "抖音下单接口返回: $orderResponse")

            val response = JSONObject(orderResponse)
            val success = response.optBoolean("success", false)

            if (!success) {
                val em = response.optString("em", "请求失败")
                withContext(Dispatchers.Main) {
                    callbackError(em)
                }
                return
            }

            val data = response.optJSONObject("data")
            if (data == null) {
                withContext(Dispatchers.Main) {
                    callbackError("接口返回数据为空")
                }
                return
            }

            // The order id is looked up in data.orderId, then data.order_id, then by scanning the
            // raw text of the whole response. An empty id stops the flow here, before the SDK is
            // called.
            var orderId = data.optString("orderId")
            if (orderId.isEmpty()) {
                orderId = data.optString("order_id")
            }
            if (orderId.isEmpty()) {
                orderId = extractOrderId(orderResponse)
            }
            if (TextUtils.isEmpty(orderId)) {
                withContext(Dispatchers.Main) {
                    callbackError("订单ID为空")
                }
                return
            }

            // Either the SDK receives a non-empty map, or the page gets 抖音支付参数为空 and no payment is
            // started.
            val douyinPayMap = extractDyPayInfo(data)
            if (douyinPayMap.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    callbackError("抖音支付参数为空")
                }
                return
            }

            MDLog.d(TAG, "抖音调起参数: $douyinPayMap")

            // DyPay is called on the main dispatcher, and this coroutine suspends until the SDK
            // callback delivers its map. If that callback never fires, the coroutine never
            // resumes.
            val payResult = withContext(Dispatchers.Main) {
                invokeDyPay(activity, douyinPayMap)
            }

            MDLog.d(TAG, "抖音支付 SDK 结果: $payResult")

            val resultCode = payResult["resultCode"] ?: ""
            val errorMsg = payResult["errorMsg"] ?: ""

            // Result codes "0" and "3" go on to the server check. Every other code, including an
            // empty one, reports errorMsg. The "1" branch and the else branch behave the same way.
            when (resultCode) {
                "0", "3" -> { /* 走下面校验 */ }
                "1" -> {
                    withContext(Dispatchers.Main) {
                        callbackError(errorMsg)
                    }
                    return
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        callbackError(errorMsg)
                    }
                    return
                }
            }

            val checkHttpClient = FlutterHttpClient()
            val resParams: MutableMap<String, Any?> = mutableMapOf(
                "orderId" to orderId,
                "paySource" to paySource
            )
            val checkHeaders = hashMapOf(
                "Content-Type" to "application/json",
                "MO_HTTP_ENCRYPT" to "true"
            )

            // Same check endpoint as the Alipay flow, but with the order id and paySource chosen
            // for this request.
            val resRes = checkHttpClient.doPost(
                "/ttq/gift/recharge/web/checkRechargeResult",
                resParams,
                checkHeaders
            ) as String?

            if (resRes.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    callbackError("抖音支付失败，返回为空")
                }
                return
            }

            val resResObj = JSONObject(resRes)
            if (!resResObj.optBoolean("success", false)) {
                val em = resResObj.optString("em", "请求失败")
                withContext(Dispatchers.Main) {
                    callbackError(em)
                }
                return
            }

            val resData = resResObj.optJSONObject("data")
            if (resData == null) {
                withContext(Dispatchers.Main) {
                    callbackError("验证接口返回数据为空")
                }
                return
            }

            // As in the Alipay flow, the page receives {"result":n,"ec":0}, with n equal to -1
            // when the check data has no numeric result.
            val rechargeResult = resData.optInt("result", -1)

            withContext(Dispatchers.Main) {
                val successResult = JSONObject().apply {
                    put("result", rechargeResult)
                }
                callbackSuccess(successResult)
            }
        } catch (e: Exception) {
            MDLog.e(TAG, "抖音支付异常: ${e.message}")
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                callbackError("支付异常: ${e.message}")
            }
        }
    }

    /**
     * Turns DyPay's callback API into a suspend call. It resumes only while the continuation is
     * active, so a callback that arrives after cancellation is dropped.
     */
    suspend fun invokeDyPay(mActivity: Activity, douyinPayMap: Map<String, String>): Map<String, String> {
        return suspendCancellableCoroutine { cont ->
            val pay = DyPay(mActivity)
            pay.pay(douyinPayMap, { map ->
                if (cont.isActive) {
                    cont.resume(map)
                }
            })
        }
    }

    /** 转为字符串 Map：跳过 orderId、h5_url、h5Url，以及空值和嵌套的 JSONObject */
    private fun jsonObjectToStringMap(json: JSONObject): Map<String, String> {
        // Numbers and booleans become their toString text, and arrays become their JSON text.
        // Example: {"orderId":"9","timestamp":17,"sign":"s"} gives {timestamp=17, sign=s}.
        val map = mutableMapOf<String, String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key == "orderId" || key == "h5_url" || key == "h5Url") {
                continue
            }
            val v = json.opt(key)
            if (v != null && v !is JSONObject && v != JSONObject.NULL) {
                map[key] = v.toString()
            }
        }
        return map
    }

    /**
     * Converts nested JSONObjects to maps recursively but leaves JSONArray and JSONObject.NULL
     * values as they are. get cannot miss, because the keys come from the object itself.
     */
    fun JSONObject.toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        keys().forEach { key ->
            var value = get(key)
            if (value is JSONObject) value = value.toMap()
            map[key] = value
        }
        return map
    }
}
