/*
 * Keeps a fixed PushWakeRouter reference while serving as both an OfferNumberListener and a
 * Closeable2.
 */
package bridge;

import app.auth.Closeable2;
import app.auth.OfferNumberListener;
import app.push.PushWakeRouter;

public final class Wrapper implements OfferNumberListener, Closeable2 {

    public final PushWakeRouter source;

    public Wrapper(PushWakeRouter source){
        this.source = source;
    }
}
