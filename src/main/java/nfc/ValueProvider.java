package nfc;

import app.face.ConfigCache;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NFCConfig;

/**
 * Split: this file holds the NFC look-config role of the first-commit ValueProvider (src/pending/java/nfc, a
 * grab-bag over many unbuilt flag, clock and DNS classes), which replaces this file when its other roles come
 * into the build.
 */
public final class ValueProvider {
    public static boolean configLoaded;
    public static NFCConfig nfcConfig;

    /**
     * configLoaded is set even when parsing throws, so a bad config is recorded only once and
     * never parsed again.
     */
    public static NFCConfig getNfcConfig() {
        if (!configLoaded) {
            synchronized (ValueProvider.class) {
                try {
                    nfcConfig = JSON.toJavaObject((JSON) ConfigCache.value, NFCConfig.class);
                } catch (Throwable throwable) {
                    RecordService.getInstance().recordException(throwable);
                }
                configLoaded = true;
            }
        }
        // The result is never null. A missing or unparsable config gives a default NFCConfig.
        if (nfcConfig == null) {
            nfcConfig = new NFCConfig();
        }
        return nfcConfig;
    }
}
