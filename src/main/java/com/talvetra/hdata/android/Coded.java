/*
 * Exposes two native byte-array commands from a library loaded once during class initialization;
 * exceptions thrown while loading are only logged.
 */
package com.talvetra.hdata.android;

import android.util.Log;

import helper.BidHelper;

public class Coded {

    private static final String TAG = "Coded";

    static {
        try {

            BidHelper.loadLibrary();
        } catch (Exception exp) {
            Log.e(TAG, exp.getClass().getSimpleName(), exp);
        }
    }

    public static native byte[] doCommand(byte[] data, int command);


    public static native byte[] doCommand2(int value, int otherValue);
}
