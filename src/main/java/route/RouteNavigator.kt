package route

/** Opens the pages Dart asks for on fusion_channel/host/push: type 1 a Flutter route, type 2 a native one. */
interface RouteNavigator {
    fun pushFlutterRoute(name: String, args: Map<String, Any?>?)

    fun pushNativeRoute(name: String, args: Map<String, Any?>?)
}
