package app.webconfig;

import java.util.HashSet;

/** The names of the bridges registered for the web container, and the web config's enhancement switch. */
public final class BridgeRegistry {
    public static final HashSet<String> registeredBridges = new HashSet<>();

    /**
     * The web config's page-enhancement switch (the enhance JS injection). Nothing in the tree fetches the web
     * config, so it stays off until set.
     */
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    private BridgeRegistry() {}
}
