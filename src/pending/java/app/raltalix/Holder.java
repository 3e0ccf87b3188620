/*
 * Immutable holder tying a Target, a label and an MDevice.RaltalixCallBack together, each set once
 * by the constructor and never changed.
 */
package app.raltalix;

import app.model.Target;

import com.talvetra.hdata.android.MDevice;

public final class Holder {
    public final Target target;
    public final String label;
    public final MDevice.RaltalixCallBack handle;

    public Holder(Target target, String label, MDevice.RaltalixCallBack handle) {
        this.target = target;
        this.label = label;
        this.handle = handle;
    }
}
