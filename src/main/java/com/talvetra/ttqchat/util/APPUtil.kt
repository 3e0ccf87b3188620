/*
 * Reads the stored latitude and longitude on each access, returning an empty string when unset.
 */
package com.talvetra.ttqchat.util

import kvstore.GlobalKvStore

object APPUtil {

    val currentLat: String
        get() = GlobalKvStore.mmkv.decodeString("current_lat") ?: ""


    val currentLng: String
        get() = GlobalKvStore.mmkv.decodeString("current_lng") ?: ""


}
