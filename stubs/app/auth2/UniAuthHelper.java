// Stand-in for the China Unicom one-tap sign-in (its SDK, not served; the app's adapter
// app/auth2/CarrierTokenAuth inlines that SDK's internals and waits in src/pending). No carrier
// gateway is reachable here: number and token requests answer not signed in.
package app.auth2;

import app.auth.AbstractAuth;
import app.auth.AuthConfig;
import app.auth.Closeable2;
import app.auth.LoginResult;
import app.auth.OffNumberResult;
import app.auth.OfferNumberListener;

import java.util.HashMap;
import java.util.Map;

public final class UniAuthHelper extends AbstractAuth {
    public boolean initialized;
    public boolean enabled;

    @Override
    public int getISPType() {
        return 3;
    }

    @Override
    public Map getRequestBodyMap() {
        return new HashMap();
    }

    @Override
    public int init(AuthConfig authConfig) {
        super.init(authConfig);
        initialized = true;
        return 3;
    }

    @Override
    public void loginAuth(Closeable2 listener) {
        loginAuth(listener, 0L);
    }

    @Override
    public void loginAuth(Closeable2 listener, long timeOut) {
        loginTokenListener = listener;
        LoginResult result = new LoginResult();
        result.desc = "not signed in";
        dispatchToken(result);
    }

    @Override
    public void offerNumber(OfferNumberListener listener) {
        offerNumber(listener, 0L);
    }

    @Override
    public void offerNumber(OfferNumberListener listener, long timeOut) {
        offNumberListener = listener;
        OffNumberResult result = new OffNumberResult();
        result.desc = "not signed in";
        dispatchOffNumber(result);
    }
}
