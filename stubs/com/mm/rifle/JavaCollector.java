// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the Java crash collector (an uncaught-exception handler that persists the crash, then hands on).
package com.mm.rifle;

import com.mm.rifle.exception.RifleException;
import com.mm.rifle.exception.RifleExceptionHandler;
import com.mm.rifle.exception.RifleExceptionType;

public final class JavaCollector {
    private static boolean installed;

    public static synchronized void init() {
        if (installed) return;
        installed = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            RifleHandler.get().handle(new RifleExceptionHandler(thread, thread,
                    new RifleException.Builder(RifleExceptionType.JAVA).build(), error));
            if (previous != null && !(Global.strategy != null && Global.strategy.isConsumeCrash())) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void javaCrash() {
        throw new RuntimeException("Rifle test java crash");
    }
}
