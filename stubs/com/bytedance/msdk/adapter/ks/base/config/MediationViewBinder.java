// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.config;

/** The ids of the developer's views that an ad binds to. */
public class MediationViewBinder {
    public int mediaViewId;
    public int logoLayoutId;
}
