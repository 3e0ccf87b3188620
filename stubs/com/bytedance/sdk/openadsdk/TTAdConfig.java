// Stand-in for the CSJ/Pangle ad SDK's start-up configuration (vendor AAR, not served).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public String appId;
    public String appName;
    public boolean useMediation;
    public boolean debug;
    public TTCustomController customController;

    public static final class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String v) { c.appId = v; return this; }

        public Builder appName(String v) { c.appName = v; return this; }

        public Builder useMediation(boolean v) { c.useMediation = v; return this; }

        public Builder debug(boolean v) { c.debug = v; return this; }

        public Builder customController(TTCustomController v) { c.customController = v; return this; }

        public TTAdConfig build() { return c; }
    }
}
