// Stand-in for the GDT ad SDK's open-or-install dialog click listener (vendor AAR, not served).
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
