package bridge;

import java.util.HashSet;

import mk.offline.MkWebUtils;

/**
 * Guards the JS bridge: a prompt() call is run only for a page whose host MkWebUtils.isUrlAllowed
 * accepts. Also holds the safety switch, the host marks that are never trusted and the config-fed
 * white hosts that MkWebUtils reads.
 */
public final class HostSafetyChecker {
    public static boolean checkEnabled = true;
    /** Characters by which a host string could smuggle in another host. */
    public static final String[] blockedMarks = {"@", "\\", "%"};
    public static String whiteHostsJson;
    public static HashSet<String> whiteHosts;

    public static void checkUrl(String url) throws JsCommandException {
        String host = MkWebUtils.INSTANCE.getHost2(url);
        if (!MkWebUtils.INSTANCE.isUrlAllowed(host, url)) {
            throw new JsCommandException("bridge refused for host " + host);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
