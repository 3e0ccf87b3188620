package com.talvetra.framework.base;

import web.chrome.BrowserActivityHolder;

/** A UI-thread task chosen by kind; kind 6 closes the browser page once the page has handed over its SDK result. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6 && target instanceof BrowserActivityHolder) {
            ((BrowserActivityHolder) target).activity.finish();
        }
    }
}
