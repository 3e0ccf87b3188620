package medialive

import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer

class MediaLiveCallbackApiTest {
    private val prefix = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi."

    /** Dart answers on [channel] with [reply] and records what it got. */
    private fun dartAnswers(dart: DartMessenger, channel: String, reply: List<Any?>, got: MutableList<Any?>) {
        val codec = MediaLiveFlutterApi.codec
        dart.setDartHandler(channel, BinaryMessenger.BinaryMessageHandler { message: ByteBuffer?, r ->
            got.add(codec.decodeMessage(message))
            r.reply(codec.encodeMessage(reply))
        })
    }

    @Test
    fun engineErrorAndPushStartedReachDartInOrder() {
        val dart = DartMessenger()
        val got = mutableListOf<Any?>()
        dartAnswers(dart, prefix + "onEngineError", listOf<Any?>(null), got)
        dartAnswers(dart, prefix + "onEnginePushStarted", listOf<Any?>(null), got)
        val results = mutableListOf<Result<Unit>>()
        val api = MediaLiveFlutterApi(dart)
        api.onEngineError(3L, -4L, -4L, "boom") { results.add(it) }
        api.onEnginePushStarted(3L, LinkType.CONF_AG) { results.add(it) }
        assertEquals(listOf(listOf(3L, -4L, -4L, "boom"), listOf(3L, LinkType.CONF_AG)), got)
        assertTrue(results.all { it.isSuccess })
    }

    @Test
    fun errorReplyAndMissingHandlerFail() {
        val dart = DartMessenger()
        dartAnswers(dart, prefix + "onEnginePushReplaced", listOf("E1", "bad", null), mutableListOf())
        val api = MediaLiveFlutterApi(dart)
        var replaced: Result<Unit>? = null
        api.onEnginePushReplaced(1L, LinkType.CONF_NONE) { replaced = it }
        val e = replaced!!.exceptionOrNull() as MediaLiveException
        assertEquals("E1", e.code)
        assertEquals("bad", e.message)

        var error: Result<Unit>? = null
        api.onEngineError(1L, 0L, 0L, "x") { error = it }
        assertEquals("channel-error", (error!!.exceptionOrNull() as MediaLiveException).code)

        var player: Any? = null
        PlayerCallbackApi(dart).onPlayerError(7L, 2L, "gone") { player = it }
        assertTrue(player is Exception)
    }
}
