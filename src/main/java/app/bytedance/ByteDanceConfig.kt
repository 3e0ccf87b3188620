package app.bytedance

/** The effect SDK's licence and model paths, as Flutter sets them. */
object ByteDanceConfig {
    @JvmField var licensePath: String? = null
    @JvmField var modelPath: String? = null
}
