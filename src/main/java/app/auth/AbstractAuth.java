/*
 * Base for one-tap login providers that hands their results back on the main thread. init stores
 * the config, creates the main-looper Handler with an AuthHandlerCallback of type 0 if none exists
 * yet, and returns the subclass's getISPType(). dispatchToken and dispatchOffNumber post results
 * as messages 426 and 675, which that callback matches. init must run before either dispatch
 * method, since mainHandler is only created there.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.webview.BuildInfoProvider;

public abstract class AbstractAuth implements AuthApi {
    public AuthConfig authManagerConfig;
    public Closeable2 loginTokenListener;
    public Handler mainHandler;
    public OfferNumberListener offNumberListener;

    /**
     * Drops the result when no token listener is set; the callback reads the listener again when
     * the message runs.
     */
    public final void dispatchToken(LoginResult loginResult) {
        if (this.loginTokenListener != null) {
            BuildInfoProvider.info("IAuthAbstract", "token:success=" + loginResult.success + ", resultCode=" + loginResult.resultCode + ", desc=" + loginResult.desc);
            Message message = Message.obtain();
            message.what = 426;
            message.obj = loginResult;
            this.mainHandler.sendMessage(message);
        }
    }

    @Override
    public int init(AuthConfig authManagerConfig) {
        if (authManagerConfig == null) {
            throw new IllegalStateException("authManagerConfig must not be null!");
        }
        this.authManagerConfig = authManagerConfig;
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper(), new AuthHandlerCallback(this, 0));
        }
        return getISPType();
    }

    public final void dispatchOffNumber(OffNumberResult offNumberResult) {
        if (this.offNumberListener != null) {
            BuildInfoProvider.info("IAuthAbstract", "OffNumber:" + offNumberResult.toString());
            Message message = Message.obtain();
            message.what = 675;
            message.obj = offNumberResult;
            this.mainHandler.sendMessage(message);
        }
    }
}
