// Stand-in for the resource class of the GroMore Kuaishou adapter AAR (not served): its logo, declared in the app's
// res (drawable/tt_ks_logo.xml).
package com.bytedance.msdk.adapter.ks;

public final class R {
    public static final class drawable {
        public static final int tt_ks_logo = com.talvetra.ttqchat.R.drawable.tt_ks_logo;
    }
}
