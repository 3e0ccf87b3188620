/*
 * Handles further reply indices of the same callback scheme by delegating. Indices 11 to 15 go to
 * SDKMMSecurityAPI.Companion methods and 16 to 26 go to FirebaseAnalyticsHostApi.Companion
 * methods, each given the reply and the result. Unlike the other handler, invoke returns whatever
 * the delegate returns instead of always Unit.
 */
package pellelix;

import com.talvetra.ttqchat.platform.SDKMMSecurityAPI;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import xr.ResultUtils;

public final class ChannelMessageHandler implements Function1 {
    // The IM replies (0 to 10) and the login replies (27, 28 and the default LoginResult reply after the switch) stand built in src/main/java/pellelix/ChannelMessageHandler.java.
    public final BasicMessageChannel.Reply reply;
    /**
     * Any value outside 11 to 26 matches no case, so invoke sends no reply for it.
     */
    public final int caseIndex;

    /**
     * Stores both arguments without validation; the index is only read when invoke runs.
     */
    public ChannelMessageHandler(BasicMessageChannel.Reply reply, int i) {
        this.caseIndex = i;
        this.reply = reply;
    }

    // Each case forwards a call result to the Flutter reply: an error list on failure,
    // otherwise the value wrapped in a list (null when the result holds the failure marker).
    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 11: {
                // The argument is cast to ResultUtils before the call, so a result of any other
                // type throws ClassCastException and the reply is never used.
                return SDKMMSecurityAPI.Companion.replyResult(this.reply, (ResultUtils) object);
            }
            case 12: {
                return SDKMMSecurityAPI.Companion.forwardResult(this.reply, (ResultUtils) object);
            }
            case 13: {
                return SDKMMSecurityAPI.Companion.deliverResult(this.reply, (ResultUtils) object);
            }
            case 14: {
                return SDKMMSecurityAPI.Companion.sendResult(this.reply, (ResultUtils) object);
            }
            case 15: {
                return SDKMMSecurityAPI.Companion.postResult(this.reply, (ResultUtils) object);
            }
            // From 16 on, each index maps to one one-letter method of
            // FirebaseAnalyticsHostApi.Companion, which takes the same reply and cast result.
            case 16: {
                return FirebaseAnalyticsHostApi.Companion.n(this.reply, (ResultUtils) object);
            }
            case 17: {
                return FirebaseAnalyticsHostApi.Companion.q(this.reply, (ResultUtils) object);
            }
            case 18: {
                return FirebaseAnalyticsHostApi.Companion.c(this.reply, (ResultUtils) object);
            }
            case 19: {
                return FirebaseAnalyticsHostApi.Companion.r(this.reply, (ResultUtils) object);
            }
            case 20: {
                return FirebaseAnalyticsHostApi.Companion.k(this.reply, (ResultUtils) object);
            }
            case 21: {
                return FirebaseAnalyticsHostApi.Companion.h(this.reply, (ResultUtils) object);
            }
            case 22: {
                return FirebaseAnalyticsHostApi.Companion.t(this.reply, (ResultUtils) object);
            }
            case 23: {
                return FirebaseAnalyticsHostApi.Companion.i(this.reply, (ResultUtils) object);
            }
            case 24: {
                return FirebaseAnalyticsHostApi.Companion.b(this.reply, (ResultUtils) object);
            }
            case 25: {
                return FirebaseAnalyticsHostApi.Companion.l(this.reply, (ResultUtils) object);
            }
            case 26: {
                return FirebaseAnalyticsHostApi.Companion.f(this.reply, (ResultUtils) object);
            }
        }
        // Reached only by indices with no case; it returns Unit without touching the reply, so no
        // message goes back on the channel.
        return Unit.INSTANCE;
    }
}
