package app.core2

/** The host side of SdkMulogHostApi that DelegatingHandler kind 2 calls (uploadLogWithTopL1Key). */
interface LogApi {
    fun uploadLogWithTopL1Key(key1: String, key2: String, extra: Map<String, String?>?, logID: String?, log: String)
}
