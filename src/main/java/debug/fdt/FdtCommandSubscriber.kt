/*
 * Handles the outcome of an FDT connection request. On success it stores the emitted string as
 * FdtManager.macAddress, marks the session as connecting, installs FdtDebugCallback instances in
 * DebugHooks and sends an "fdt_connect" event to native targets. It then runs one branch per entry
 * of commandLabels: mock DNS, debug logging, WebView debugging, or, for the empty label, opening a
 * WebSocket through FdtWebSocketManager. All of this state lives in the shared FdtManager,
 * DebugHooks and FdtWebSocketManager objects, and FdtManager.reset clears most of it.
 */
package debug.fdt

import com.galravan.mdlog.MDLog
import com.talvetra.mmdns.MockDns
import events.EventManager
import hooks.DebugHooks
import talvetra.com.mklibrary.globalevent.MKEventManager
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.java_websocket.client.WebSocketClient
import registry.AtType
import app.rx.SilentSubscriber
import socket.FdtWebSocketManager

class FdtCommandSubscriber(@JvmField val commandLabels: ArrayList<String>) : SilentSubscriber<Any>() {

  /**
   * Status 2 is reported for every error type; a null error or null message ends up as the text
   * "null", because both branches turn the message into a string.
   */
  override fun onError(error: Throwable?) {
    val cache: ConcurrentHashMap<*, *> = AtType.cache
    MDLog.i("FDTManager", "sendInfoToFDT 发送token凭证失败:" + error?.message)
    if (error is BidHelper) {
      FdtManager.statusListener?.notifyCallback(2, error.message.toString())
    } else {
      FdtManager.statusListener?.notifyCallback(2, "" + error?.message)
    }
  }

  override fun onNext(item: Any?) {
    // The emitted item must be a String; any other type makes this cast throw.
    val mac = item as String
    FdtManager.macAddress = mac
    // connecting and fdtEnabled are set before any label is handled, so FdtManager.enabled is
    // already true even when no label opens a socket.
    FdtManager.connecting = true
    DebugHooks.fdtEnabled = true
    DebugHooks.pageStoreBackup = FdtDebugCallback()
    DebugHooks.fdtSender = FdtDebugCallback()
    DebugHooks.fdtReceiver = FdtDebugCallback()
    EventManager.getInstance()
      .dispatch(
        MKEventManager.Event("fdt_connect")
          .also { it.targets = arrayOf("native") },
      )
    // Labels are handled in list order; an unknown label matches no branch and is skipped, and a
    // duplicate label runs its branch again.
    for (label in commandLabels) {
      when (label) {
        "DNS" -> {
          // The mock host is mapped to whatever debugHost holds at this moment, so debugHost has
          // to be set before this subscriber receives a value.
          val debugHost = FdtManager.debugHost
          MDLog.i("FDTManager", "FDTManager openDebugDNS ip:" + debugHost)
          MockDns.addHost("local.m.example", debugHost)
          FdtManager.hostOverrideEnabled = true
        }
        "log" -> {
          MDLog.i("FDTManager", "FDTManager openMKLogSendFDT")
          // An existing pageStore is kept, unlike pageStoreBackup above, which is overwritten on
          // every emission.
          if (DebugHooks.pageStore == null) {
            DebugHooks.pageStore = FdtDebugCallback()
          }
          DebugHooks.debugLogging = true
        }
        "androidDebug" -> {
          MDLog.i("FDTManager", "FDTManager openWebViewDebug")
          FdtManager.webViewDebug = true
        }
        "" -> {
          // macAddress was assigned from the item above, so this only fires for an empty emitted
          // string; continue moves on to the next label and does not end the loop.
          if (FdtManager.macAddress.length == 0) {
            FdtManager.statusListener?.notifyCallback(2, "")
            MDLog.i("FDTManager", "FDTManager connectWebSocket mac is null")
            continue
          }
          val callback = FdtDebugCallback()
          val macAddress = FdtManager.macAddress
          FdtWebSocketManager.callback = callback
          val webSocketSender = FdtWebSocketManager.socketSender
          // A sender that is already connected is reused: status 1 is reported and no new client
          // is built.
          if (webSocketSender != null && webSocketSender.connected) {
            FdtManager.statusListener?.notifyCallback(1, "")
            continue
          }
          // A sender that exists but is not connected is closed and cleared before the new client
          // replaces it, so only one client stays registered.
          webSocketSender?.close()
          FdtWebSocketManager.socketSender = null
          val endpoint = "" + macAddress
          MDLog.i("FDTWebSocketManager", "wsUrl:" + endpoint)
          val uri = URI(endpoint)
          val client = ReplyCallback(uri)
          FdtWebSocketManager.socketSender = client
          // The lost-connection timeout is set before connect so that it applies from the first
          // connection.
          client.setConnectionLostTimeout(20)
          val registered = FdtWebSocketManager.socketSender
          if (registered != null) {
            registered.callback = FdtDebugCallback()
          }
          MDLog.i("FDTManager", "connectWebSocket connect")
          val socketClient: WebSocketClient? = FdtWebSocketManager.socketSender
          // connect returns at once and the handshake finishes in the background, so the socket is
          // usually not open yet when onNext returns.
          socketClient?.connect()
        }
      }
    }
  }
}
