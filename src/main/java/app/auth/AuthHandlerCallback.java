/*
 * Runs main-thread messages for two dispatchers, chosen by type. For type 0 it turns an app.auth
 * result into a bridge result, maps the operator code, and completes the one-shot callback held on
 * the PushWakeRouter reached through the Wrapper listener, clearing it under that object's lock.
 * For type 2 it maps 9xx codes to calls on FaceVerifyPresenter. Any other type returns false, so
 * the Handler falls back to its own handleMessage.
 */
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

import android.view.View;

import app.config4.FaceSessionHolder;
import app.face.PendingRequest;
import com.veldavan.face.api.IDTFragmentCallBack;
import com.veldavan.toyger.base.face.ToygerFaceService;
import face.flow.FaceVerifyPresenter;

import java.util.Map;

/**
 * The one-tap login role of AuthHandlerCallback (type 0, dispatcher an AbstractAuth): token and
 * number results go to the login API's pending Flutter replies. Type 2 routes the face presenter's
 * UI messages. Its other types (web bridge, contacts, events) wait in src/pending with the rest of the class.
 */
public final class AuthHandlerCallback implements Handler.Callback {
    /**
     * Fixed at construction; decides how dispatcher is cast in handleMessage.
     */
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
                // Never changes, so type 0 reports every message as handled, including what values
                // other than 426 and 675.
                boolean messageSend = true;
                int what = message.what;
                if (what == 426) {
                    // Read when the message runs rather than when it was posted; if the listener
                    // was cleared in between, the result is dropped.
                    Closeable2 loginTokenListener = ((AbstractAuth) this.dispatcher).loginTokenListener;
                    if (loginTokenListener != null) {
                        app.auth.LoginResult loginResult = (app.auth.LoginResult) message.obj;
                        // The listener must be a Wrapper; its source holds the pending callbacks
                        // and the operator code.
                        PushWakeRouter awake = ((Wrapper) loginTokenListener).source;
                        boolean success = loginResult.success;
                        String token = loginResult.token;
                        String accessCode = loginResult.accessCode;
                        String desc = loginResult.desc;
                        String resultCode = loginResult.resultCode;
                        int awakeType = awake.initResult;
                        // Operator code 1 gives MOBILE, 2 TELECOM and 3 UNICOM, anything else
                        // null; for example initResult 2 yields TELECOM.
                        OperatorsType source = awakeType != 1 ? awakeType != 2 ? awakeType != 3 ? null : OperatorsType.UNICOM : OperatorsType.TELECOM : OperatorsType.MOBILE;
                        // The request body map is fetched from the AuthManager singleton only on
                        // success; failed results carry null.
                        Map requestBodyMap = success ? AuthManager.getInstance().getRequestBodyMap() : null;
                        LoginResult rst = new LoginResult(success, source, resultCode, desc, token, accessCode, requestBodyMap);
                        // Locking on the router makes read, invoke and clear one step, so the
                        // callback fires at most once and a later token message finds null.
                        synchronized (awake) {
                            ChannelMessageHandler channelMessageHandler = (ChannelMessageHandler) awake.loginCallback;
                            if (channelMessageHandler != null) {
                                // Failed logins also go through ResultUtils.success; the failure
                                // travels in the result's own success flag and code.
                                channelMessageHandler.invoke(ResultUtils.success(rst));
                            }
                            awake.loginCallback = null;
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                } else if (what == 675) {
                    // Same path as the token branch, but for a masked-number result and the
                    // router's preLoginCallback.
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
                        // Carries the masked phone instead of a token, access code and body map.
                        PreLoginResult preLoginResult = new PreLoginResult(success, operatorsTypeTs, resultCode, desc, securityPhone);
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
            // Face flow messages; every what value in this branch returns true, including unlisted
            // codes.
            case 2:
                FaceVerifyPresenter faceVerifyPresenter = (FaceVerifyPresenter) this.dispatcher;
                switch (message.what) {
                    case 901:
                        // arg1 and arg2 carry the new camera size.
                        faceVerifyPresenter.onCameraSizeChanged(message.arg1, message.arg2);
                        return true;
                    case 902:
                        FaceVerifyPresenter.retryAfterTimeout(faceVerifyPresenter);
                        return true;
                    case 903:
                        FaceVerifyPresenter.handleErrorCode(faceVerifyPresenter, (String) message.obj);
                        return true;
                    case 904:
                        // peekData does not create a Bundle, so showFaceTips gets null when none
                        // was attached.
                        faceVerifyPresenter.showFaceTips(message.arg1, message.arg2, message.peekData());
                        return true;
                    default:
                        switch (message.what) {
                            case 910:
                                faceVerifyPresenter.retryFaceScan();
                                return true;
                            case 911:
                                faceVerifyPresenter.startPhotinus();
                                return true;
                            case 912:
                                faceVerifyPresenter.onChangePhotinusColor(message.arg1);
                                return true;
                            case 913:
                                // Steps run in this order: build detect info, drop the countdown
                                // timer's what-0 messages, refresh the avatar, end the photinus
                                // phase when the session records a photinus video, then signal
                                // verification start to the fragment.
                                faceVerifyPresenter.generateFaceDetectInfos(true);
                                PendingRequest pendingRequest = faceVerifyPresenter.mCountDown;
                                if (pendingRequest != null) {
                                    Handler handler = pendingRequest.timerHandler;
                                    handler.removeMessages(0);
                                    handler.removeCallbacks(null);
                                }
                                faceVerifyPresenter.updateAvatarView(true, true);
                                if (FaceSessionHolder.instance.photinusVideo) {
                                    faceVerifyPresenter.mBizFragment.onPhotinusEnd();
                                }
                                faceVerifyPresenter.mBizFragment.onVerifyBegin();
                                return true;
                            case 914:
                                FaceSessionHolder sessionHolder = FaceSessionHolder.instance;
                                int action = message.arg1;
                                ToygerFaceService faceService = sessionHolder.faceService;
                                if (faceService != null) {
                                    try {
                                        // Pushes the shown action to the native face service as
                                        // state 106; any exception is swallowed, so
                                        // currentShowAction is still recorded below.
                                        faceService.updateNativeState(106, String.valueOf(action));
                                    } catch (Exception e) {
                                        // ignored
                                    }
                                }
                                faceVerifyPresenter.currentShowAction = message.arg1;
                                return true;
                            case 917:
                                // Interruption and end both clear the photinus view to colour 0,
                                // which is fully transparent.
                                faceVerifyPresenter.mBizFragment.onPhotinusInterrupt();
                                View view = faceVerifyPresenter.mPhotinusView;
                                if (view != null) {
                                    view.setBackgroundColor(0);
                                }
                                return true;
                            case 923:
                                IDTFragmentCallBack iDTFragmentCallBack = faceVerifyPresenter.mBizFragment;
                                if (iDTFragmentCallBack != null) {
                                    iDTFragmentCallBack.onCameraPreviewBegin(1);
                                }
                                return true;
                            case 924:
                                faceVerifyPresenter.mBizFragment.onPhotinusEnd();
                                View view2 = faceVerifyPresenter.mPhotinusView;
                                if (view2 != null) {
                                    view2.setBackgroundColor(0);
                                }
                                return true;
                            default:
                                // Unknown face codes are consumed without any action.
                                return true;
                        }
                }
        }
        // Reached only for types other than 0 and 2; false lets the Handler run its own
        // handleMessage.
        return false;
    }
}
