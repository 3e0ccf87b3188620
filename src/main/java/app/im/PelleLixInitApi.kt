/*
 * Holds the IM state for one plugin instance and wires SDK callbacks to Flutter. attachUser
 * registers an adapter in each SDK listener slot, giving each this object so notifiers can reach
 * listener.binaryMessenger and eventCallback. It then records the user and binds it in the SDK.
 */
package app.im

import android.content.Context
import com.galravan.photon.im.PelleLixClient
import com.galravan.photon.im.PelleLixDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import pellelix.PelleLixApi
import pellelix.ServiceConstants
import kotlinx.coroutines.SupervisorJob
import android.util.Log

/**
 * 【初始化 API】IM SDK 对接入口。
 * attachUser 时注册全部 SDK 回调并绑定 userId；
 * 回调通过 [listener] 派发到 Flutter。
 */
class PelleLixInitApi(
    val context: Context,
    val listener: PelleLixApi
) : ServiceConstants {
    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingUserId: String

    lateinit var pendingToken: String

    /** SDK 客户端单例。 */
    val client: PelleLixClient = PelleLixClient.getInstance()

    /** 主线程协程作用域。 */
    @JvmField val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** 当前登录用户 ID（通过 attachUser 设置）。 */
    var userId = ""

    /**
     * Exposed to Java as a plain field; starts empty.
     */
    @JvmField var sessionId = ""

    /** 向 Flutter 派发事件时使用的回调句柄。 */
    val eventCallback = ChannelCallback(0)

    /**
     * commonListener and sessionObserver are created once with this object, so repeated attachUser
     * calls reuse them; the observer's fixed identity is what lets the removal below find the
     * earlier registration.
     */
    val commonListener = CommonListenerAdapter(this)

    val sessionObserver = SessionChangeObserver(this)


    fun attachUser(userid: String) {
        client.setPelleLixCommonListener(commonListener)
        // These adapters, unlike commonListener, are new instances on every attachUser call.
        client.setPelleLixReSendCallback(ReSendCallbackAdapter(this@PelleLixInitApi))
        client.setPelleLixStateListener(StateListenerAdapter(this@PelleLixInitApi))
        client.setPelleLixMessageReceiver(MessageReceiverAdapter(this@PelleLixInitApi))
        client.setPelleLixExceptionListener(ExceptionListenerAdapter(this@PelleLixInitApi))
        client.setPelleLixSyncEventListener(SyncEventListenerAdapter(this@PelleLixInitApi))
        // The observer is added once, however often a user is attached.
        PelleLixDatabase.getInstance().removeSessionDataChangeObserver(sessionObserver)
        PelleLixDatabase.getInstance().addSessionDataChangeObserver(sessionObserver)
        // All listeners are registered and userId is stored before attachUserId runs, so both are
        // already in place when the SDK binds the user.
        this.userId = userid
        client.attachUserId(userid)
    }

}
