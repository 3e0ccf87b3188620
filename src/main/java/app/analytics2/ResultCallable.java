package app.analytics2;

import ads.async.GdtNativeAd2;
import java.util.concurrent.Callable;

/**
 * One callable for several unrelated results, chosen by kind. Built here: kind 12, the request id of a GDT
 * express ad; the other kinds' callers are not in the build.
 */
public final class ResultCallable implements Callable<Object> {
    public final Object target;
    public final int kind;

    public ResultCallable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 12:
                return ((GdtNativeAd2) target).getRequestId();
            default:
                return null;
        }
    }
}
