package un

/** The listener used when none is set: it ignores every callback. */
class NoopPluginListener : c {
    override fun onInit(plugin: b) {}
    override fun onStart(plugin: b) {}
    override fun onStop(plugin: b) {}
    override fun onDestroy(plugin: b) {}
    override fun onReportIssue(issue: vn.b) {}
}
