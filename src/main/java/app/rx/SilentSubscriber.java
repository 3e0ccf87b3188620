/*
 * Base subscriber whose completion signal is final and ignored, so subclasses handle only items
 * and errors.
 */
package app.rx;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class SilentSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public final void onComplete() {
    }
}
