/*
 * Keeps one mutable static Page, built once at class load by AppUtils.buildItem.
 */
package app.common;

import app.util3.AppUtils;

public abstract class DefaultHolder {
    public static Page defaultHolder = AppUtils.buildItem("", EmptyValue.FIRST);
}
