// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's GDT adapter calls.
package com.bytedance.msdk.adapter.gdt.base.config;

/** The ad slot the mediation hands an adapter: the ad network's slot id. */
public class MediationAdSlotValueSet {
    private final String adnSlotId;

    public MediationAdSlotValueSet(String adnSlotId) {
        this.adnSlotId = adnSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnSlotId;
    }
}
