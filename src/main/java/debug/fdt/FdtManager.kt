/*
 * Holds the process-wide state of an FDT debugging session, and FdtCommandSubscriber and
 * FdtTokenSubscriber read and write it directly through its fields. injectDebugScript rewrites an
 * HTML WebResourceResponse so the page loads the devtools script. sendInjectScript later sends out
 * JavaScript that points that script at the current macAddress and page. reset closes the socket,
 * disposes the A and B token loaders, clears the store and pendingMessages, and sends
 * "fdt_disconnect". The client and store are built lazily through FdtFactory on first access.
 */
package debug.fdt

import android.webkit.WebResourceResponse
import callbacks.Completer
import com.galravan.mdlog.MDLog
import events.EventManager
import subscriptions.RepositoryLoader
import hooks.DebugHooks
import talvetra.com.mklibrary.globalevent.MKEventManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import app.bridge2.FdtActionListener
import socket.FdtWebSocketManager

object FdtManager {

  /**
   * Receives the token result from FdtTokenSubscriber: 0 when sending succeeds, 2 when getting the
   * token fails and 1 when sending it fails.
   */
  @JvmField var debugListener: Completer? = null

  /**
   * Receives connection results from FdtCommandSubscriber: 1 when a socket is already connected,
   * and 2 on an error or an empty MAC.
   */
  @JvmField var statusListener: FdtActionListener? = null

  @JvmField var connecting = false

  /** On while a debugger is connected. */
  @JvmStatic
  val enabled: Boolean
    get() = DebugHooks.fdtEnabled

  // 调试主机
  @JvmField var debugHost = ""

  // 对应网页端mac地址
  @JvmField var macAddress = ""

  // 打开webViewdebug能力
  @JvmField var webViewDebug = false

  @JvmField var webViewDebugPending = false

  /**
   * Set once the DNS label maps the debug host; reset clears it.
   */
  @JvmField var hostOverrideEnabled = false

  /**
   * FdtTokenSubscriber disposes the loader held here before it stores the next one.
   */
  @JvmField var tokenSubscription: RepositoryLoader? = null

  @JvmField var tokenSubscriptionA: RepositoryLoader? = null

  @JvmField var tokenSubscriptionB: RepositoryLoader? = null

  @JvmField val pendingMessages: ArrayList<Any?> = ArrayList()

  @JvmField val clientLazy: Lazy<Any> = lazy(FdtFactory.clientFactory)

  @JvmField val storeLazy: Lazy<Any> = lazy(FdtFactory.storeFactory)

  /**
   * The first read builds the FdtStore, with an empty entries map, through
   * FdtFactory.storeFactory.
   */
  @JvmStatic
  val store: FdtStore
    get() = storeLazy.value as FdtStore

  @JvmStatic
  fun injectDebugScript(response: WebResourceResponse) {
    MDLog.i("FDTManager", "fdt replace")
    // Any exception is only logged; response.data is replaced only once the rewritten HTML is
    // ready.
    try {
      // The whole body is buffered in 1 KB reads and decoded as UTF-8 before the text can be
      // rewritten.
      val baos = ByteArrayOutputStream()
      val buffer = ByteArray(1024)
      var len = response.data.read(buffer)
      while (len != -1) {
        baos.write(buffer, 0, len)
        len = response.data.read(buffer)
      }
      val originalHtml = baos.toString(StandardCharsets.UTF_8.name())
      // Every "</head>" gets the script tag inserted before it; a page without one keeps its text
      // but still gets a new stream.
      val newHtml =
        originalHtml.replace(
          "</head>",
          "<script type=\"text/javascript\" " +
            "fdt-host=\"fdt.devtools.example/io\" " +
            "fdt-protocol=\"wss\" " +
            "name=\"fdt-devtools\" " +
            "src=https://static.devtools.example/fep/m-fes-sdk/fdt-devtools/fdt-devtools-min.js" +
            "></script>\n</head>",
        )
      response.data = ByteArrayInputStream(newHtml.toByteArray(Charsets.UTF_8))
    } catch (e: Exception) {
      MDLog.printErrStackTrace("FDTManager", e)
    }
  }

  @JvmStatic
  fun reset() {
    connecting = false
    MDLog.i("FDTManager", "reset")

    DebugHooks.pageStore = null
    debugHost = ""
    webViewDebug = false
    tokenSubscriptionA?.dispose()
    tokenSubscriptionB?.dispose()
    hostOverrideEnabled = false
    DebugHooks.debugLogging = false

    FdtWebSocketManager.subscription?.dispose()
    FdtWebSocketManager.socketSender?.close()
    FdtWebSocketManager.socketSender = null
    // Reading store here builds it if it was never used.
    store.entries.clear()
    pendingMessages.clear()

    EventManager.getInstance()
      .dispatch(
        MKEventManager.Event("fdt_disconnect")
          .also { it.targets = arrayOf("native") },
      )
  }

  @JvmStatic
  fun sendInjectScript(pageID: String) {
    val fdtMac = macAddress
    MDLog.d(
      "FDTManager",
      "getInjectScript: fdt-target=$fdtMac, data-uuid=$pageID",
    )
    // The script sets fdt-target and data-uuid on the element named fdt-devtools that
    // injectDebugScript inserted, and it calls window.remoteDebugger.showDev even when that
    // element is missing.
    val injectScriptCode = """
            ;(function(){
                var devtools=document.getElementsByName('fdt-devtools')[0];
                console.info(devtools, 'fdtMac=$fdtMac', 'pageID=$pageID');
                if(devtools){
                    devtools.setAttribute('fdt-target', '$fdtMac');
                    devtools.setAttribute('data-uuid', '$pageID');
                }
                window.remoteDebugger.showDev();
            })();
            """
    // The script is not run here; it is passed with pageID to native targets in an "injectScript"
    // event.
    EventManager.getInstance()
      .dispatch(
        MKEventManager.Event("injectScript")
          .also {
            it.data = mapOf("pageID" to pageID, "injectScriptCode" to injectScriptCode)
            it.targets = arrayOf("native")
          },
      )
  }
}
