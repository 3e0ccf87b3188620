package app.webconfig;

import java.util.HashSet;

/** The names of the bridges registered for the web container. */
public final class BridgeRegistry {
    public static final HashSet<String> registeredBridges = new HashSet<>();

    private BridgeRegistry() {}
}
