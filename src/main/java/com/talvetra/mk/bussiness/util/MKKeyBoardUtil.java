/*
 * Shows, hides or toggles the soft keyboard through the input method service taken from the
 * activity. The show methods first make the target view focusable in touch mode and give it focus,
 * because the keyboard is shown for that focused view.
 */
package com.talvetra.mk.bussiness.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MKKeyBoardUtil {

    /**
     * 显示键盘
     *
     * @param activity
     * @param destView
     */
    public static void showSoftKeyboard(Activity activity, View destView) {
        showSoftKeyboard(activity, destView, null);
    }

    /**
     * SHOW_IMPLICIT lets the system decline, and a null receiver means no result callback.
     */
    public static void showSoftKeyboard(Activity activity, View destView, ResultReceiver resultReceiver) {
        destView.setFocusable(true);
        destView.setFocusableInTouchMode(true);
        destView.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                destView, InputMethodManager.SHOW_IMPLICIT, resultReceiver);
    }

    /**
     * Unlike the method above it passes SHOW_FORCED and takes no result receiver.
     */
    public static void showSoftKeyboardForce(Activity activity, View destView) {
        destView.setFocusable(true);
        destView.setFocusableInTouchMode(true);
        destView.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                destView, InputMethodManager.SHOW_FORCED, null);
    }

    /**
     * 隐藏当前焦点所在窗口的键盘
     *
     * @param activity
     */
    public static void hideSoftKeyboardNotAlways(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            hideSoftKeyboardNotAlways(activity, focus.getWindowToken());
        }
    }

    public static void hideSoftKeyboardNotAlways(Activity activity, IBinder token) {
        hideSoftKeyboardNotAlways(activity, token, null);
    }

    /**
     * Hide flags of 0 make this an unconditional hide request for the window holding the token.
     */
    public static void hideSoftKeyboardNotAlways(Activity activity, IBinder token, ResultReceiver resultReceiver) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                (token, 0, resultReceiver);
    }

    /**
     * Shows the keyboard implicitly if it is hidden, or hides it if it is shown.
     */
    public static void toggleSoftInput(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput
                (InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
