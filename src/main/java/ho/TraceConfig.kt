package ho

import ro.a_2

/** Settings of the trace plugin ([app.trace.TraceManager]). */
class TraceConfig {
    var anrTracePath: String = ""
    var printTracePath: String = ""
    var dynamicConfig: a_2? = null
    var anrEnabled: Boolean = false
    var launchTimeEnabled: Boolean = false
    var anrTraceEnabled: Boolean = false
    var anrDumpEnabled: Boolean = false
    var isDebug: Boolean = false
}
