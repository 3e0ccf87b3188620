// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the app's callback on a crash.
package com.mm.rifle;

public interface CrashCallback {
}
