// Stand-in for the GDT ad SDK's manager (vendor AAR, not served): the SDK never starts here, so no
// open-or-install dialog is ever shown (0).
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public final class GDTAdManager {
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
