/*
 * Declares one lookup, getDUIDOnWait, that takes an Int and returns a nullable String, together
 * with two companion string keys and three Int constants.
 */
package com.talvetra.android.router.momo.util

interface DeviceInfoRouter {

    /**
     * 获取uid，等待结果返回
     */
    fun getDUIDOnWait(values: Int): String?


    companion object {
        const val PARAMS_DEVICE_SHUMENG = "sm_uid_shumeng"

        const val PARAMS_TOGGLE = "smei_smeng_flag"

        // ALL, SHU_MEI and SHU_MENG are the distinct values 1, 2 and 3, so any value added here
        // must not reuse them.
        const val ALL = 1

        const val SHU_MEI = 2

        const val SHU_MENG = 3
    }

}
