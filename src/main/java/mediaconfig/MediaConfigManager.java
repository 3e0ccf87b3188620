package mediaconfig;

import agora.common.ConfigEntry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holder of the members of the first-commit MediaConfigManager (src/pending/java/mediaconfig, which
 * waits on its request, signing and stats classes) that the built live player uses: the shared
 * instance, the SDK version and the configs by app id. The first-commit file replaces this one when
 * it comes into the build.
 */
public final class MediaConfigManager {

    public static volatile MediaConfigManager instance;

    public Object configLock = new AtomicBoolean(false);

    public Object configs = new ConcurrentHashMap<String, ConfigEntry>();

    public Serializable sdkVersion;

    public static MediaConfigManager getInstance() {
        if (MediaConfigManager.instance == null) {
            Class lockClass = MediaConfigManager.class;
            synchronized (lockClass) {
                if (MediaConfigManager.instance == null) {
                    MediaConfigManager instance = new MediaConfigManager();
                    MediaConfigManager.instance = instance;
                }
            }
        }
        return MediaConfigManager.instance;
    }

    public ConfigEntry getConfig(String key) {
        Object lock = configLock;
        synchronized (lock) {
            if (!TextUtils.isEmpty(key)) {
                return (ConfigEntry) ((ConcurrentHashMap) configs).get(key);
            }
        }
        return null;
    }
}
