/*
 * Wraps the carrier SDK's AuthnHelper to fetch phone number info and a login token. init must
 * succeed first, since it is the only place that stores the context, app id, mobile key pair and
 * helper and sets the helper's timeout. offerNumber and loginAuth store the caller's listener, set
 * the SDK timeout, stamp startTime and hand the SDK one of the two TokenCallback fields. Those
 * callbacks dispatch results back through this manager and call reportResult, which measures
 * elapsed time from startTime. getRequestBodyMap sends the token that a successful login callback
 * saved into the token field.
 */
package auth2;

import app.auth.AbstractAuth;
import app.auth.AuthConfig;
import app.auth.Closeable2;
import app.auth.OfferNumberListener;

import app.netlog.HttpClientHolder;
import app.netlog.LogUploadTask;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.HashMap;
import java.util.Map;

public final class CmccAuthManager extends AbstractAuth {

    /**
     * Type 0 routes getPhoneInfo results into the offer-number branch of TokenCallback.
     */
    public final TokenCallback offerNumberListener = new TokenCallback(this, 0);
    /**
     * Any non-zero type routes results into the login branch, which also stores the token on this
     * manager.
     */
    public final TokenCallback loginAuthListener = new TokenCallback(this, 1);
    public boolean initialized;
    public AuthnHelper authHelper;
    public Context context;
    public String token;
    public String appId;
    public String appKey;
    public String appSecret;
    /**
     * Written just before each SDK request and read by reportResult when the callback arrives;
     * volatile so that read sees the latest write even from another thread.
     */
    public volatile long startTime;

    /**
     * Cost is now minus the last request's startTime: a request started at 1000 ms and reported at
     * 1450 ms gives 450. The upload runs on a new thread so the callback does not wait for network
     * I/O. The callbacks pass type 1 for offer number and 2 for login.
     */
    public static void reportResult(final CmccAuthManager manager, final int type, final boolean success, final String message) {
        HttpClientHolder holder = HttpClientHolder.INSTANCE;
        String appId = manager.appId;
        long cost = System.currentTimeMillis() - manager.startTime;
        new Thread(new LogUploadTask(holder, appId, "10086", message, success, type, cost)).start();
    }

    @Override
    public final int getISPType() {
        return 1;
    }

    @Override
    public final Map getRequestBodyMap() {
        // The token is null until a login callback with result code 103000 has stored one.
        HashMap body = new HashMap<>();
        body.put("token", this.token);
        body.put("appid", this.appId);
        body.put("source", "10086");
        return body;
    }

    @Override
    public final int init(final AuthConfig config) {
        super.init(config);
        final Context context = config.context;
        if (context != null) {
            // The mobile SDK is given the carrier id and key the login API registered for MOBILE.
            final String appKey = config.mobileAppId;
            if (appKey != null) {
                final String appSecret = config.mobileAppKey;
                if (appSecret != null) {

                    // A repeat init with valid input returns 1 without applying the new config, so
                    // the first app id and key pair stay in use.
                    if (initialized) {
                        return 1;
                    }

                    // The application context is kept, not the caller's context.
                    Context appContext = context.getApplicationContext();
                    this.context = appContext;

                    initialized = true;
                    appId = config.appId;
                    this.appKey = appKey;
                    this.appSecret = appSecret;

                    authHelper = AuthnHelper.getInstance(appContext);
                    authHelper.setOverTime(authManagerConfig.timeout);

                    return 1;
                }
            }
        }

        // Reached when the context, mobileAppId or mobileAppKey is null.
        throw new IllegalStateException("check context or appId or appkey,may be null");
    }

    @Override
    public final void loginAuth(final Closeable2 listener) {
        loginTokenListener = listener;
        loginAuth(listener, authManagerConfig.timeout);
    }

    @Override
    public final void offerNumber(final OfferNumberListener listener) {
        this.offNumberListener = listener;
        offerNumber(listener, authManagerConfig.timeout);
    }

    @Override
    public final void loginAuth(final Closeable2 listener, final long timeout) {
        this.loginTokenListener = listener;
        // The timeout set here stays on the shared helper for later calls too.
        authHelper.setOverTime(timeout);
        startTime = System.currentTimeMillis();
        authHelper.loginAuth(appKey, appSecret, loginAuthListener);
    }

    @Override
    public final void offerNumber(final OfferNumberListener listener, final long timeout) {
        this.offNumberListener = listener;
        authHelper.setOverTime(timeout);
        startTime = System.currentTimeMillis();
        authHelper.getPhoneInfo(appKey, appSecret, offerNumberListener);
    }
}
