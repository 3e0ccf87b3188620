package app.beauty2

/**
 * The beauty/effect SDK's resource paths, set from Flutter before a live source loads them:
 * [paths] by slot (12 model, 13 licence), the resource folder, and [resources] the loaded pair
 * handed to the renderer.
 */
object ResourceLoader {
    @JvmField val paths = HashMap<Int, String>()
    @JvmField var resources: List<Any?> = ArrayList()
    @JvmField var resourcePath: String? = null
    /** The camera sizes handed to the camera module with the preview (a pair, as [resources]). */
    @JvmField var supportedSizes: List<Any?> = ArrayList()

    @JvmStatic
    fun setResourcePath(path: String) {
        resourcePath = path
    }
}
