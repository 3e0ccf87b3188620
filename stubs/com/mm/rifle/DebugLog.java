// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its native debug-state dump (empty here: there is no native part).
package com.mm.rifle;

public final class DebugLog {
    public static String getDebugLog() {
        return "";
    }
}
