package app.analytics2;

import ads.async.GdtNativeAd2;
import debug.fdt.FdtManager;
import fdtapi.FdtClientSource;
import fdtmodel.AuthResult;
import java.util.concurrent.Callable;

/**
 * One callable for several unrelated results, chosen by kind. Built here: kind 12, the request id of a
 * GDT express ad; kind 15, sending the FDT debugger the login's AuthResult; the other kinds' callers are not in the
 * build.
 */
public final class ResultCallable implements Callable<Object> {
    public final Object target;
    public final int kind;

    public ResultCallable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 12:
                return ((GdtNativeAd2) target).getRequestId();
            case 15:
                return ((FdtClientSource) FdtManager.clientLazy.getValue()).sendAuth((AuthResult) target);
            default:
                return null;
        }
    }
}
