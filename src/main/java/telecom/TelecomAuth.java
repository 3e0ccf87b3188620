/*
 * Adapts the CtAuth SDK to the AbstractAuth contract, and init must run first: it records the
 * application context and app id and initializes the SDK once. offerNumber starts an SDK pre-login
 * and stamps preLoginStartTime. loginAuth does not call the SDK; it wraps the stored accessCode
 * and authCode in a successful LoginResult. getRequestBodyMap sends the same codes with the app
 * id, and reportResult logs the outcome and the time since the pre-login started.
 */
package telecom;

import app.auth.AbstractAuth;
import app.auth.AuthConfig;
import app.auth.Closeable2;
import app.auth.LoginResult;
import app.auth.OfferNumberListener;

import android.content.Context;

import app.channel2.ApiBridge;
import app.netlog.HttpClientHolder;
import app.netlog.LogUploadTask;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.ralnevan.lite.d;

import java.util.HashMap;
import java.util.Map;

public final class TelecomAuth extends AbstractAuth {
    public Context context;
    public long preLoginStartTime;
    public boolean initialized = false;
    public String appId;
    public String accessCode;
    public String authCode;

    public static void reportResult(TelecomAuth telecomAuth, boolean isSuccess, String reqId) {
        HttpClientHolder holder = HttpClientHolder.INSTANCE;
        String accessKey = telecomAuth.appId;
        // Measured from the offerNumber stamp; if offerNumber never ran, the start is 0 and this
        // equals the current epoch time.
        long elapsedTime = System.currentTimeMillis() - telecomAuth.preLoginStartTime;
        // Throws NullPointerException if the shared holder is null, before any thread starts.
        holder.getClass();
        // The upload work runs on its own new thread, not on the caller's.
        new Thread(new LogUploadTask(holder, accessKey, "10000", reqId, isSuccess, 1, elapsedTime)).start();
    }

    @Override
    public final int getISPType() {
        return 2;
    }

    @Override
    public final Map getRequestBodyMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("appid", this.appId);
        hashMap.put("access_code", this.accessCode);
        hashMap.put("auth_code", this.authCode);
        hashMap.put("source", "10000");
        return hashMap;
    }

    @Override
    public final int init(AuthConfig authConfig) {
        // super.init runs on every call; only the SDK setup below is guarded by initialized.
        super.init(authConfig);

        if (!this.initialized) {
            this.initialized = true;
            // Stores the application-wide context rather than the one passed in, which may be
            // shorter-lived.
            this.context = authConfig.context.getApplicationContext();
            this.appId = authConfig.appId;
            String appKey = authConfig.telecomAppId;
            String appSecret = authConfig.telecomAppKey;

            // A logging helper is passed only when enableLog is set; otherwise the SDK gets null.
            if (authConfig.enableLog) {
                CtAuth.getInstance().init(this.context, appKey, appSecret, new d(20));
            } else {
                CtAuth.getInstance().init(this.context, appKey, appSecret, null);
            }
        }

        // Returns 2 whether or not this call did the setup.
        return 2;
    }

    @Override
    public final void loginAuth(Closeable2 closeable2) {
        this.loginTokenListener = closeable2;
        this.loginAuth(closeable2, this.authManagerConfig.timeout);
    }

    @Override
    public final void offerNumber(OfferNumberListener offerNumberListener) {
        this.offNumberListener = offerNumberListener;
        this.offerNumber(offerNumberListener, this.authManagerConfig.timeout);
    }

    @Override
    public final void loginAuth(Closeable2 closeable2, long j) {
        this.loginTokenListener = closeable2;
        LoginResult loginResult = new LoginResult();
        loginResult.token = this.authCode;
        loginResult.success = true;
        loginResult.accessCode = this.accessCode;
        this.dispatchToken(loginResult);
    }

    @Override
    public final void offerNumber(OfferNumberListener offerNumberListener, long j) {
        this.offNumberListener = offerNumberListener;
        CtSetting ctSetting = new CtSetting();
        // The long timeout is narrowed to int, so values above Integer.MAX_VALUE wrap.
        ctSetting.setConnTimeout((int) j);
        ctSetting.setReadTimeout((int) j);
        ctSetting.setTotalTimeout((int) j);
        preLoginStartTime = System.currentTimeMillis();
        CtAuth.getInstance().requestPreLogin(ctSetting, new ApiBridge(this, 4));
    }
}
