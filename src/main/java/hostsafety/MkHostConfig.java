package hostsafety;

/** The host app's say on MK host checks (set on MkWebUtils.hostConfig by BrivoVikSetter). */
public interface MkHostConfig {
    boolean isHostInWhiteList(String host);

    default boolean isHostUseURI() { return false; }

    /** A JSON array of hosts for WebView Safe Browsing's allow-list, or null. */
    default String getSafeBrowsingWhitelist() { return null; }

    /** Whether an offline package's verify.json is read when a forced check asks for it. */
    default boolean enableForceCheckOfflinePackage() { return false; }
}
