package prirorix.flutter

/**
 * Hosts the Flutter side trusts for MK pages (SDKMKGlobalApi.setWhiteList replaces them wholesale);
 * SDKMkSetup accepts a host that equals one of them.
 */
object WhiteListHosts {
    @JvmField
    val hosts: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
}
