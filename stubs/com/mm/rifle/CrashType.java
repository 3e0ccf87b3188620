// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the crash kind written into BasicInfo.
package com.mm.rifle;

public interface CrashType {
    int getValue();
}
