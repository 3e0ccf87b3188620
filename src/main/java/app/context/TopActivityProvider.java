package app.context;

import android.app.Activity;

/**
 * 提供当前顶层 Activity
 */
public interface TopActivityProvider {
    /**
     * Returns whichever activity the implementer treats as topmost.
     */
    Activity getTopActivity();
}
