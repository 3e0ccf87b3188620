package app.cache2

/** Statistics settings one provider gives; ProviderFactory merges them, later keys winning. */
class ConfigMap {
    val values: MutableMap<String, Any?> = HashMap()
}
