/*
 * A Callable that holds a navigation boundary object and returns the result of one of three
 * WebNavigationClientAdapter static methods, selected by type.
 */
package androidx.webkit.internal;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

public final class f implements Callable {
    public final int type;
    public final WebViewNavigationBoundaryInterface navigation;

    public f(WebViewNavigationBoundaryInterface webViewNavigationBoundaryInterface, int type) {
        this.type = type;
        this.navigation = webViewNavigationBoundaryInterface;
    }

    public final Object call() {
        switch (this.type) {
            case 0:
                return WebNavigationClientAdapter.a(this.navigation);
            case 1:
                return WebNavigationClientAdapter.d(this.navigation);
            // Any type other than 0 or 1 lands here on e.
            default:
                return WebNavigationClientAdapter.e(this.navigation);
        }
    }
}
