package app.auth;

import android.os.Handler;
import android.os.Message;

import app.push.PushWakeRouter;
import bridge.LoginResult;
import bridge.OperatorsType;
import bridge.PreLoginResult;
import bridge.Wrapper;
import com.galravan.authlib.AuthManager;
import kotlin.Unit;
import pellelix.ChannelMessageHandler;
import xr.ResultUtils;

import java.util.Map;

/**
 * The one-tap login role of AuthHandlerCallback (type 0, dispatcher an AbstractAuth): token and
 * number results go to the login API's pending Flutter replies. Its other types (web bridge, face
 * presenter, contacts, events) wait in src/pending with the rest of the class.
 */
public final class AuthHandlerCallback implements Handler.Callback {
    public final int type;
    public final Object dispatcher;

    public AuthHandlerCallback(Object dispatcher, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0: {
                // Case 0 always reports the message as handled, even for an unknown what.
                boolean messageSend = true;
                int what = message.what;
                // 426 and 675 are the codes posted by AbstractAuth.dispatchToken and
                // dispatchOffNumber.
                if (what == 426) {
                    // The listener is read when the message is delivered. If it was cleared after
                    // posting, the result is dropped.
                    Closeable2 loginTokenListener = ((AbstractAuth) this.dispatcher).loginTokenListener;
                    if (loginTokenListener != null) {
                        app.auth.LoginResult loginResult = (app.auth.LoginResult) message.obj;
                        PushWakeRouter awake = ((Wrapper) loginTokenListener).source;
                        boolean success = loginResult.success;
                        String token = loginResult.token;
                        String accessCode = loginResult.accessCode;
                        String desc = loginResult.desc;
                        String resultCode = loginResult.resultCode;
                        int awakeType = awake.initResult;
                        // awakeType 1 maps to MOBILE, 2 to TELECOM, 3 to UNICOM, and anything else
                        // to null.
                        OperatorsType source = awakeType != 1 ? awakeType != 2 ? awakeType != 3 ? null : OperatorsType.UNICOM : OperatorsType.TELECOM : OperatorsType.MOBILE;
                        // The request body map is only fetched for a successful login.
                        Map requestBodyMap = success ? AuthManager.getInstance().getRequestBodyMap() : null;
                        LoginResult rst = new LoginResult(success, source, resultCode, desc, token, accessCode, requestBodyMap);
                        // The pending handler is invoked and then cleared under the awake lock, so
                        // one result is delivered at most once.
                        synchronized (awake) {
                            ChannelMessageHandler channelMessageHandler = (ChannelMessageHandler) awake.loginCallback;
                            if (channelMessageHandler != null) {
                                channelMessageHandler.invoke(ResultUtils.success(rst));
                            }
                            awake.loginCallback = null;
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                } else if (what == 675) {
                    OfferNumberListener offerNumberListener = ((AbstractAuth) this.dispatcher).offNumberListener;
                    if (offerNumberListener != null) {
                        OffNumberResult offNumberResult = (OffNumberResult) message.obj;
                        PushWakeRouter awake2 = ((Wrapper) offerNumberListener).source;
                        boolean success = offNumberResult.success;
                        String securityPhone = offNumberResult.securityPhone;
                        String desc = offNumberResult.desc;
                        String resultCode = offNumberResult.resultCode;
                        int awakeType = awake2.initResult;
                        OperatorsType operatorsTypeTs = awakeType != 1 ? awakeType != 2 ? awakeType != 3 ? null : OperatorsType.UNICOM : OperatorsType.TELECOM : OperatorsType.MOBILE;
                        PreLoginResult preLoginResult = new PreLoginResult(success, operatorsTypeTs, resultCode, desc, securityPhone);
                        // Same once-only delivery, using the extraData slot.
                        synchronized (awake2) {
                            ChannelMessageHandler channelMessageHandler2 = (ChannelMessageHandler) awake2.preLoginCallback;
                            if (channelMessageHandler2 != null) {
                                channelMessageHandler2.invoke(ResultUtils.success(preLoginResult));
                            }
                            awake2.preLoginCallback = null;
                            Unit unit2 = Unit.INSTANCE;
                        }
                    }
                }
                return messageSend;
            }
        }
        return false;
    }
}
