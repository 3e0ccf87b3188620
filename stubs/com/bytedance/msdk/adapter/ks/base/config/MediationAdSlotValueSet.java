// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.config;

/** The ad slot the mediation hands an adapter. */
public class MediationAdSlotValueSet {
    private final String adnId;
    private final int adCount;
    private final int width;
    private final int height;
    private final boolean muted;
    /** An express (template) slot, and its width in dp as the developer asked for it. */
    private boolean express;
    private int expressWidth;

    public MediationAdSlotValueSet(String adnId, int adCount, int width, int height, boolean muted) {
        this.adnId = adnId;
        this.adCount = adCount;
        this.width = width;
        this.height = height;
        this.muted = muted;
    }

    /** An express slot of the given width in dp. */
    public MediationAdSlotValueSet express(int expressWidth) {
        this.express = true;
        this.expressWidth = expressWidth;
        return this;
    }

    public boolean isExpress() { return express; }

    public int getExpressWidth() { return expressWidth; }

    /** The developer's extra settings for the ad network; none through this stand-in. */
    public java.util.Map<String, Object> getExtraObject() { return null; }

    public String getADNId() { return adnId; }

    public int getAdCount() { return adCount; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean isMuted() { return muted; }

    /** The server-bidding response for the ad network; none without a bidding server. */
    public String getAdm() { return null; }
}
