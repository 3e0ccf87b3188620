/*
 * Extends the new-engine fragment builder so its argument bundle also carries the route name, the
 * route arguments, the background color and a flag keeping the engine alive after the fragment is
 * destroyed.
 */
package container

import android.os.Bundle
import io.flutter.embedding.android.FlutterFragment
import java.io.Serializable

internal class ContainerArgsBuilder constructor(javaClass: Class<out FlutterFragment>) : FlutterFragment.NewEngineFragmentBuilder(javaClass) {

    /** name of route. */
    var routeName: String? = null

    /** args of the route. */
    @kotlin.jvm.JvmField
    var routeArgs: Map<String, Any?>? = null

    /** background color of container. */
    @kotlin.jvm.JvmField
    var backgroundColor = 0

    override fun createArgs(): Bundle {
        return super.createArgs().also {
            it.putString("ROUTE_NAME", routeName)
            // The safe cast stores null when the map's runtime type isn't Serializable.
            it.putSerializable("ROUTE_ARGS", routeArgs as? Serializable)
            it.putBoolean("destroy_engine_with_fragment", false)
            it.putInt("background_color", backgroundColor)
        }
    }
}
