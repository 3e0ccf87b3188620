// Stand-in for the crash SDK (com.ralnevan.lite, not served): a callback told of each crash.
package com.ralnevan.lite;

public interface ICrashCallback {
    void onCrash(CrashType type, String info, Thread thread);
}
