package com.talvetra.framework.base;

import logging.LogUtil2;

/** Log lines of the tab groups. */
public final class LogApi {
    private LogApi() {
    }

    /** A tab's fragment runs its lazy load. */
    public static void onLazyLoad() {
        LogUtil2.d("BaseScrollTabGroupActivity ===* onLazyLoad");
    }
}
