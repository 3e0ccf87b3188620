/*
 * Decides, from the page URL's forbidLeftSlide query parameter, whether back gestures and the back
 * button should be disabled.
 */
package com.talvetra.mk.bussiness.util;

import android.net.Uri;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

/**
 * <p>Description: 要求一些业务bid中，右滑、返回按钮等关闭页面手势失效 </p>
 */

public class BidBackPressUtil {

    /**
     * 判断要求返回按钮失效
     * @param url 当前页面的url
     * @return 是否需要使返回手势、按钮失效
     */
    public static boolean isBidBackPress(String url) {
        // A null or empty URL never disables back handling.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            // Only the exact value "1" matches, so "?forbidLeftSlide=1" gives true and "=true" or
            // a missing parameter gives false.
            if (TextUtils.equals(uri.getQueryParameter("forbidLeftSlide"), "1")) {
                return true;
            }
        } catch (Exception e) {
            // A parse failure is logged and treated as not forbidden.
            MDLog.printErrStackTrace("BidBackPressUtil", e);
            return false;
        }

        return false;
    }
}
