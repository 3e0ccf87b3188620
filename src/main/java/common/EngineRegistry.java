package common;

import java.util.HashSet;

/** The keys of the live engines created in this process. */
public final class EngineRegistry {
    private static final EngineRegistry INSTANCE = new EngineRegistry();

    private final HashSet<String> keys = new HashSet<>();

    public static EngineRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key) {
        keys.add(key);
    }
}
