/*
 * Holds effect processors in two concurrent maps keyed by SDKMediaLiveAudioEffectPreset, next to a
 * CallbackHandler built with 11 and the render it was given, which may be null. As a StateListener
 * it receives frame state; with both maps empty, a frame has no effect.
 */
package app.beauty2

import ads.CallbackHandler
import com.dorviria.xeengine.lightningrender.ILightningRender
import push.sdk.FrameResult
import push.sdk.StateListener
import java.util.concurrent.ConcurrentHashMap

/**
 * 特效处理器容器：按类型保存处理器并接收帧数据。
 */
class EffectHolder(val lightningRender: ILightningRender?) : StateListener {

    val cacheHolder = CallbackHandler(11)
    val processors = ConcurrentHashMap<SDKMediaLiveAudioEffectPreset, Any>()
    val extraProcessors = ConcurrentHashMap<SDKMediaLiveAudioEffectPreset, Any>()

    override fun onStateChanged(frame: FrameResult?) {
        val iterator = processors.entries.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
    }
}
