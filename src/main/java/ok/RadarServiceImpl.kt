package ok

/**
 * The app's service to the APM hub: the globals the APM reports carry (app id, version, user).
 */
class RadarServiceImpl {
    val globals: ApmGlobals?
        get() = ApmGlobals.instance
}
