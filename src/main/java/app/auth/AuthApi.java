/*
 * Contract for an operator one-tap login provider: init with a config and get the ISP type, then
 * ask for a login token or a masked number, optionally with a timeout.
 */
package app.auth;

import java.util.Map;

public interface AuthApi {
    int getISPType();

    Map getRequestBodyMap();

    int init(AuthConfig authManagerConfig);

    void loginAuth(Closeable2 loginTokenListener);

    void loginAuth(Closeable2 loginTokenListener, long timeOut);

    void offerNumber(OfferNumberListener offNumberListener);

    void offerNumber(OfferNumberListener offNumberListener, long timeOut);
}
