package liveplayer;

import mediaconfig.MediaConfigManager;

/** Where the live player finds the shared media config manager. */
public final class ConfigRegistry {
    public static final MediaConfigManager manager = MediaConfigManager.getInstance();

    private ConfigRegistry() {
    }
}
