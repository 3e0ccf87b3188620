/*
 * Runnable that forwards one stored argument to one of two static handlers, chosen by an integer
 * mode.
 */
package com.talvetra.mk.bussiness.ui;

import android.content.res.Configuration;

public final class ProxyActivityTask implements Runnable {

    public final BaseMKProxyActivity activity;
    public final Comparable argument;
    public final int mode;

    public ProxyActivityTask(BaseMKProxyActivity activity, Comparable argument, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Mode 0 expects a String and any other mode expects a Configuration; an argument of the
        // wrong type throws ClassCastException when run.
        switch (mode) {
            case 0:
                BaseMKProxyActivity.handleString(activity, (String) argument);
                break;
            default:
                BaseMKProxyActivity.handleConfiguration(activity, (Configuration) argument);
        }
    }

}
