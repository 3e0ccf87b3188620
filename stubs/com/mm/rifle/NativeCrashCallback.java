// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the native collector's crash callback.
package com.mm.rifle;

public interface NativeCrashCallback {
    void onCrash(NativeCrashDescriptor descriptor);
}
