// Stand-in for the Kuaishou ad SDK's privacy controller base (vendor AAR, not served): what the SDK may read about
// the device, as the app answers it. By default it may read nothing.
package com.kwad.sdk.api;

import android.location.Location;
import java.util.List;

public abstract class KsCustomController {
    public boolean canReadLocation() { return false; }

    public Location getLocation() { return null; }

    public boolean canUsePhoneState() { return false; }

    public String getImei() { return null; }

    public String[] getImeis() { return null; }

    public boolean canUseOaid() { return false; }

    public String getOaid() { return null; }

    public boolean canUseMacAddress() { return false; }

    public String getMacAddress() { return null; }

    public boolean canUseNetworkState() { return false; }

    public boolean canUseStoragePermission() { return false; }

    public boolean canReadInstalledPackages() { return false; }

    public List<String> getInstalledPackages() { return null; }

    public String getAndroidId() { return null; }
}
