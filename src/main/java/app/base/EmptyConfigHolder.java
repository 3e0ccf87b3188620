package app.base;

import java.util.HashMap;

/** The beauty configs by key; nothing in the tree fills it, so every key finds none. */
public final class EmptyConfigHolder {
    public static final EmptyConfigHolder instance = new EmptyConfigHolder();
    public final HashMap<String, Entry> entries = new HashMap<>();

    public Entry find(String key) {
        return entries.get(key);
    }

    public static final class Entry {
        public BeautyConfig beautyConfig;
    }

    public static final class BeautyConfig {
        public int smoothMode;
        public float smoothLevel;
        public float whitenLevel;
        public float thinLevel;
        public int eyeMode;
        public int faceMode;
        public float ruddyLevel;
        public int filterType;
        public Object filterConfig;
    }
}
