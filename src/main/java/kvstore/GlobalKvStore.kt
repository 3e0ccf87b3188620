package kvstore

import com.tencent.mmkv.MMKV

/** The app-wide key-value store (MMKV id appId under rootDir), opened by MainApplication. */
object GlobalKvStore {
    @JvmField var appId: String = ""
    @JvmField var rootDir: String = ""
    @JvmStatic lateinit var mmkv: MMKV
}
