/*
 * Handles both steps of sending an FDT token, and phase picks the step. In phase 0 it receives the
 * token, disposes any earlier token loader, builds an AuthResult with two fresh ids, the current
 * MAC and the token, and loads it through a RepositoryLoader over the lazily built
 * FdtClientSource, using a phase 1 subscriber. Phase 1 reports success to FdtManager.debugListener
 * as status 0. Errors report status 2 in phase 0 and status 1 in phase 1.
 */
package debug.fdt

import com.galravan.mdlog.MDLog
import fdtapi.FdtClientSource
import subscriptions.RepositoryLoader
import fdtmodel.AuthResult
import java.util.concurrent.ConcurrentHashMap
import mk.offline.MkWebUtils
import registry.AtType
import app.rx.SilentSubscriber

class FdtTokenSubscriber(@JvmField val phase: Int) : SilentSubscriber<Any>() {

  override fun onError(error: Throwable?) {
    when (phase) {
      0 -> {
        val cache: ConcurrentHashMap<*, *> = AtType.cache
        MDLog.i("FDTManager", "" + error?.message)
        if (error is BidHelper) {
          FdtManager.debugListener?.onStatus(2, error.message.toString())
        } else {
          FdtManager.debugListener?.onStatus(2, "" + error?.message)
        }
      }
      else -> {
        val cache: ConcurrentHashMap<*, *> = AtType.cache
        MDLog.i("FDTManager", "sendInfoToFDT 发送token凭证失败:" + error?.message)
        if (error is BidHelper) {
          FdtManager.debugListener?.onStatus(1, error.message.toString())
        } else {
          FdtManager.debugListener?.onStatus(1, "发送token凭证失败:" + error?.message)
        }
      }
    }
  }

  override fun onNext(item: Any?) {
    when (phase) {
      0 -> {
        val token = item as String
        // The previous loader is disposed before the new one is stored, so only the most recent
        // send stays active.
        FdtManager.tokenSubscription?.dispose()
        val authResult = AuthResult()
        authResult.clientId = MkWebUtils.createId()
        authResult.sessionId = MkWebUtils.createId()
        authResult.mac = FdtManager.macAddress
        authResult.token = token
        val loader = RepositoryLoader(FdtManager.clientLazy.value as FdtClientSource, 2)
        FdtManager.tokenSubscription = loader
        loader.load(FdtTokenSubscriber(1), authResult)
      }
      else -> {
        item as String
        MDLog.i("FDTManager", "sendInfoToFDT 发送token凭证成功")
        FdtManager.debugListener?.onStatus(0, "发送token凭证成功")
      }
    }
  }
}
