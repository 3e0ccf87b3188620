/*
 * Forwards every click to the static NormalNativeActivity.onPushButtonClick, passing the clicked
 * view.
 */
package app.shell;

import android.view.View;

import com.talvetra.ttqchat.NormalNativeActivity;

/** 点击事件代理，转发至 NormalNativeActivity。线程：UI 线程。 */
public final class NativeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        NormalNativeActivity.onPushButtonClick(v);
    }
}
