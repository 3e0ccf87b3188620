/*
 * Answers messages from one login channel, choosing the operation by the index fixed at
 * construction and always casting api to PushWakeRouter. Branches 0 to 2 update configuration or
 * credentials and reply at once, with listOf(null) on success or the list
 * MediaUtils.getErrorDetails builds from the caught throwable. Branch 3 copies the router's
 * LoginConfig into a fresh AuthConfig and initialises AuthManager, so it picks up any enableLog
 * value branch 0 stored. Branch 4 and the default branch store their reply object on the router
 * before starting an AuthManager call.
 */
package bridge

import android.text.TextUtils
import app.auth.AuthConfig
import auth.LoginConfig
import app.push.PushWakeRouter
import com.galravan.authlib.AuthManager
import io.flutter.plugin.common.BasicMessageChannel
import device.identity.MediaUtils
import pellelix.ChannelMessageHandler

/** Dispatches the messages of one login channel; [index] selects the channel. */
class LoginMessageHandler(val api: Holder, val index: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    /**
     * Each branch that reads arguments casts the message outside its try block, so a message that
     * is not a List, or is too short, throws out of this method instead of becoming an error
     * reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (index) {
            0 -> {
                val args = message as List<Any?>
                val enableLogArg = args[0] as Boolean
                val wrapped: List<Any?> = try {
                    ((api as PushWakeRouter).config as LoginConfig).enableLog = enableLogArg
                    listOf(null)
                } catch (exception: Throwable) {
                    MediaUtils.getErrorDetails(exception)
                }

                reply.reply(wrapped)
            }
            1 -> {
                val args = message as List<Any?>
                // The flag is accepted but not applied.
                val enableArg = args[0] as Boolean
                val wrapped: List<Any?> = try {
                    listOf(null)
                } catch (exception: Throwable) {
                    MediaUtils.getErrorDetails(exception)
                }

                reply.reply(wrapped)
            }
            2 -> {
                val args = message as List<Any?>
                val appIdArg = args[0] as String
                val appKeyArg = args[1] as String
                val sourceTypeArg = args[2] as OperatorsType
                // args[3] is read, so the message must carry four elements and the fourth must be
                // a String or null.
                val pkgArg = args[3] as String?
                val wrapped: List<Any?> = try {
                    (api as PushWakeRouter).setAppCredentials(
                        appIdArg,
                        appKeyArg,
                        sourceTypeArg
                    )
                    listOf(null)
                } catch (exception: Throwable) {
                    MediaUtils.getErrorDetails(exception)
                }

                reply.reply(wrapped)
            }
            3 -> {
                val args = message as List<Any?>
                val token1Arg = args[0] as String
                val blockInit = ChannelMessageHandler(reply, 28)
                val loginApi = api as PushWakeRouter
                val config = loginApi.config as LoginConfig
                config.appId = token1Arg
                val authManager = AuthManager.getInstance()
                // TextUtils.isEmpty is true for null and for an empty string; either one throws
                // here, after appId has already been overwritten on the shared config and before
                // blockInit replies.
                if (TextUtils.isEmpty(config.appId)) {
                    throw IllegalStateException("appId must't be null")
                }
                val context = config.context ?: throw IllegalStateException("context must't be null")
                val authConfig = AuthConfig()
                authConfig.appId = config.appId
                authConfig.mobileAppId = config.mobileAppId
                authConfig.mobileAppKey = config.mobileAppKey
                authConfig.unicomAppId = config.unicomAppId
                authConfig.unicomAppKey = config.unicomAppKey
                authConfig.telecomAppId = config.telecomAppId
                authConfig.telecomAppKey = config.telecomAppKey
                authConfig.timeout = 8000
                authConfig.enableLog = config.enableLog
                authConfig.context = context.applicationContext
                val initResult = authManager.init(authConfig)
                // The raw code is kept on the router before it is checked; only -1 counts as
                // failure, so 0, 1 or -2 all reply success(true).
                loginApi.initResult = initResult
                if (initResult == -1) {
                    blockInit.invoke(Result.failure<Boolean>(IllegalStateException("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u627e\u4e0d\u5230\u8fd0\u8425\u5546\u4fe1\u606f")))
                } else {
                    blockInit.invoke(Result.success(true))
                }
            }
            4 -> {
                val args = message as List<Any?>
                // The seconds are scaled before truncation, so 2.5 is passed on as 2500.
                val obtainTokenTimeoutArg = args[0] as Double
                val blockCaptureMobile = ChannelMessageHandler(reply, 27)
                val loginApi = api as PushWakeRouter
                // Stored before offerNumber so the Wrapper listener can complete it later.
                loginApi.preLoginCallback = blockCaptureMobile
                try {
                    // The timeout arrives in seconds and is passed on in milliseconds.
                    AuthManager.getInstance().offerNumber(Wrapper(loginApi), (obtainTokenTimeoutArg * 1000).toLong())
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // Unsetting the callback before the failure reply leaves no pending callback
                    // for a later listener call to answer again. Only Exception is caught here,
                    // not Throwable as in branches 0 to 2.
                    loginApi.preLoginCallback = null
                    blockCaptureMobile.invoke(Result.failure<PreLoginResult>(exception))
                }
            }
            else -> {
                // Reached for index 5, the getAuthorization channel, and for any other index; the
                // message is not read.
                val blockRequestLogin = ChannelMessageHandler(reply, 29)
                val loginApi = api as PushWakeRouter
                loginApi.loginCallback = blockRequestLogin
                try {
                    AuthManager.getInstance().loginAuth(Wrapper(loginApi), 3000L)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // Unset before the failure reply, in the same order as branch 4.
                    loginApi.loginCallback = null
                    blockRequestLogin.invoke(Result.failure<LoginResult>(exception))
                }
            }
        }
    }
}
