package app.face;

import java.util.Locale;

public final class LanguageUtils {
    /**
     * The session's language code: the device language until the host app passes one (see
     * MultiLangManager.applyAppLanguage). MultiLangManager reads it as the language of its packs.
     */
    public static String createDeviceId() {
        return getCurrentLanguage();
    }

    /** The device language in the codes the packs use: "zh-CN", "zh-TW", "zh-HK", else the bare language ("en"). */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "zh-" + (country.isEmpty() ? "CN" : country);
        }
        return "id".equals(language) ? "in" : language;
    }

    /** A key that stands for "the system's language" rather than a chosen one. */
    public static String getSystemLanguageKey() {
        return "system";
    }

    /** The language the screens are created in; a later change of it is seen as a recreation. */
    public static String createSessionId() {
        return getCurrentLanguage();
    }

    /** The language the app's own resources are shown in when no other is chosen. */
    public static String getDefaultLanguage() {
        return getCurrentLanguage();
    }

    /** The language the verification screens show. */
    public static String getLanguage() {
        return getCurrentLanguage();
    }
}
