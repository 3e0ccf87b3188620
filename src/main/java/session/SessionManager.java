package session;

import java.util.HashMap;

/**
 * The live session's shared tables: the RTC audio-effect presets by the app's preset code. The
 * table's entries are not in the tree, so every preset is unknown here.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public final HashMap<Integer, Integer> audioEffectPresets = new HashMap<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
