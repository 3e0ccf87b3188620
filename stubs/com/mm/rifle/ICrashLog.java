// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the logger an app can hand to Rifle.setLogger.
package com.mm.rifle;

public interface ICrashLog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void printError(String tag, Throwable tr);
}
