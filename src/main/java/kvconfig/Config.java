package kvconfig;

import com.tencent.mmkv.MMKV;

/** Remote-config values the MK web code reads, kept in the "mk_config" store; defaults until set. */
public final class Config {
    private static MMKV store() {
        return MMKV.mmkvWithID("mk_config");
    }

    public static String getString(String key, String def) {
        return store().decodeString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return store().decodeBool(key, def);
    }

    public static boolean isConfigEnabled(String key, boolean def) {
        return getBoolean(key, def);
    }
}
