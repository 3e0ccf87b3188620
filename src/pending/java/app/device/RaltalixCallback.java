/*
 * Receives the asynchronous result of a device-library lookup and stores it in the raltalix field
 * of the owning DeviceInfo, writing an empty string when the lookup reports an error.
 */
package app.device;

import com.talvetra.hdata.android.MDevice;

public final class RaltalixCallback implements MDevice.RaltalixCallBack {

    public final app.device.DeviceInfo owner;

    public RaltalixCallback(app.device.DeviceInfo owner) {
        this.owner = owner;
    }

    @Override
    public final void onRALTALIXGetComplete(String raltalix) {
        owner.raltalix = raltalix;
    }

    @Override
    public final void onRALTALIXGetError(Throwable t) {
        // Fallback: use empty string to prevent null propagation
        owner.raltalix = "";
    }
}
