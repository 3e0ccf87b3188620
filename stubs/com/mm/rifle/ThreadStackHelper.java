// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its all-threads stack dump.
package com.mm.rifle;

import java.util.Map;

public final class ThreadStackHelper {
    public static Map<Thread, StackTraceElement[]> getAllStackTraces() {
        return Thread.getAllStackTraces();
    }
}
