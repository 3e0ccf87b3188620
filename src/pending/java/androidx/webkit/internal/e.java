/*
 * A Callable that holds a page boundary object and, when called, returns the result of one of four
 * WebNavigationClientAdapter static methods, chosen by type.
 */
package androidx.webkit.internal;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

public final class e implements Callable {
    public final int type;
    public final WebViewPageBoundaryInterface page;

    public e(WebViewPageBoundaryInterface webViewPageBoundaryInterface, int type) {
        this.type = type;
        this.page = webViewPageBoundaryInterface;
    }

    public final Object call() {
        switch (this.type) {
            case 0:
                return WebNavigationClientAdapter.g(this.page);
            case 1:
                return WebNavigationClientAdapter.f(this.page);
            case 2:
                return WebNavigationClientAdapter.c(this.page);
            // Any type other than 0, 1 or 2, including negatives, falls through to b.
            default:
                return WebNavigationClientAdapter.b(this.page);
        }
    }
}
