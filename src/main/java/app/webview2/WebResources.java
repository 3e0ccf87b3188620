/*
 * Holds the asset path of mwc-jsf.js under the standard assets folder, joined with the platform
 * file separator.
 */
package app.webview2;

import java.io.File;

import unnamed.StringUtils;

public interface WebResources {
    public static final String mwcJsfPath = StringUtils.appendStrings(new StringBuilder("assets:///standard"), File.separator, "mwc-jsf.js");
}
