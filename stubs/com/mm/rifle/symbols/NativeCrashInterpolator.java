// Stand-in for the Rifle crash SDK core (vendor SDK, not served): wraps the app's crash callback for native crashes.
package com.mm.rifle.symbols;

import com.mm.rifle.CrashCallback;

public class NativeCrashInterpolator implements CrashCallback {
    public final CrashCallback delegate;

    public NativeCrashInterpolator(CrashCallback delegate) {
        this.delegate = delegate;
    }
}
