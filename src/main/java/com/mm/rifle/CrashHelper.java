/*
 * Supplies a lazily built default UserStrategy and a crash hook that returns true for any
 * throwable.
 */
package com.mm.rifle;

import ok.ApmStrategyFactory;
import ok.VersionType;

class CrashHelper {

    private static UserStrategy defaultStrategy;

    public CrashHelper() {
    }

    /**
     * The strategy is built once, and the type passed on the first call decides its APM strategy.
     * Later calls return that same instance whatever type they pass.
     */
    public synchronized static UserStrategy defaultStrategy(VersionType type) {
        if (defaultStrategy == null) {
            defaultStrategy = new UserStrategy.Builder()
                    .consumeCrash(false)
                    .enableJavaCollector(true)
                    .enableNativeCollector(true)
                    .apmStrategy(ApmStrategyFactory.strategyFor(type))
                    .build();
        }
        return defaultStrategy;
    }


    public static boolean onRifleCrash(Throwable ex) {
        return true;
    }
}
