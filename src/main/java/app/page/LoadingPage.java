/*
 * A cached page that also carries a BusinessConfig loader.
 */
package app.page;

import business.BusinessConfig;

public final class LoadingPage extends CachedPage {
    public BusinessConfig loader;
}
