/*
 * Holds the keys and codes of the result maps sent to callbacks, plus a builder for failure
 * results.
 */
package com.ss.android.dypay.api

object DyPayConstant {
    const val KEY_RESULT_CODE = "resultCode"
    const val KEY_RESULT_MSG = "errorMsg"
    const val KEY_EXTRA_PARAMS = "extraParams"
    const val RESULT_CODE_SUCCESS = 0 // 成功
    const val RESULT_CODE_CANCEL = 1  // 取消
    const val RESULT_CODE_FAILED = 2  //失败
    const val RESULT_CODE_PROCESSING = 3  //处理中
    const val RESULT_CODE_DUPLICATED_BLOCK = 103  // 重复拦截
    const val CJ_PAY_SDK_VERSION_ERROR = 100  //低版本
    const val DY_PAY_SDK_ACTIVITY_FADE_IN_ANIMATION_KEY = ""
    const val DY_PAY_SDK_ACTIVITY_ADD_IN_ANIMATION_KEY = ""
    const val DY_PAY_SDK_ACTIVITY_FADE_OUT_ANIMATION_KEY = ""
    const val DY_PAY_SDK_ACTIVITY_REMOVE_OUT_ANIMATION_KEY = ""

    /**
     * Always returns code 2 with the message; for example, getErrorResult("x") gives
     * resultCode="2" and errorMsg="x".
     */
    fun getErrorResult(errorMsg: String = ""): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            // The code is stored as text, because result maps hold only strings.
            put(KEY_RESULT_CODE, RESULT_CODE_FAILED.toString())
            put(KEY_RESULT_MSG, errorMsg)
        }
    }
}
