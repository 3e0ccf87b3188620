package mk.offline

/** The MK web library's debug switch, read by its cache and capture cleaners. */
object BrowserFragment {
    @JvmField
    var debug = false
}
