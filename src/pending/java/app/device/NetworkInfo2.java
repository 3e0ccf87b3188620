/*
 * Snapshots network state at construction. It first enumerates the interfaces that are up,
 * classifies them by name prefix and picks representative IPv4 and IPv6 addresses plus a Wi-Fi
 * flag. It can also list addresses per interface. It then asks ConnectivityManager whether the
 * active network is a VPN and can list DNS servers per network. Bits of infoFlags choose what is
 * gathered: 0x1 enables IPv4 collection, 0x8 the interface list and 0x10 the DNS list. Each
 * collector runs in its own try block, so a failure in one keeps the other's results and any
 * fields set before the failure.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import app.device2.PermissionUtils;

import app.util2.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkInfo2 {

    /**
     * Null unless bit 0x8 is set. Then it holds one object per interface that recorded at least
     * one IPv4 or non-link-local IPv6 address.
     */
    public JSONArray interfaces;
    /**
     * These stay empty strings when nothing qualifies; the collectors test isEmpty so that only
     * the first match is kept.
     */
    public String ipv4Address = "";
    public String ipv6Address = "";
    public boolean hasWifi = false;
    public boolean hasVpn = false;

    /**
     * Null unless the permission check passes and bit 0x10 is set. It can be an empty array when
     * no network reports DNS servers.
     */
    public JSONArray dnsNetworks;

    // ── 公有构造函数 ──────────────────────────────────────────────────────────────

    /**
     * @param context   用于获取系统服务
     * @param infoFlags 位掩码
     */
    public NetworkInfo2(Context context, int infoFlags) {
        // Interfaces are collected before DNS. Swallowed exceptions leave the callers with default
        // or partly filled fields rather than an error.
        try { collectInterfaces(infoFlags);     } catch (Exception ignored) { }
        try { collectDnsServers(context, infoFlags); } catch (Exception ignored) { }
    }

    // ── DNS 收集 ───────────────────────────────────────────────────────────────

    public final void collectDnsServers(Context context, int infoFlags) throws JSONException {
        boolean wantDnsServers = (infoFlags & 0x10) != 0;

        // Without this permission the method returns early, so neither hasVpn nor dnsNetworks is
        // set, whatever the flags say.
        if (!PermissionUtils.hasPermission(context, StringDecoder.decode(new byte[]{}))) return;

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode(new byte[]{}));
        if (cm == null) return;

        // hasVpn reflects only the active network. It is computed before the flag check, so it is
        // set even when DNS servers are not requested.
        Network active = cm.getActiveNetwork();
        if (active != null) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(active);
            hasVpn = nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }

        if (!wantDnsServers) return;

        // The array is created before querying networks, so a null network list still leaves an
        // empty array instead of null.
        dnsNetworks = new JSONArray();
        Network[] allNetworks = cm.getAllNetworks();
        if (allNetworks == null) return;

        for (Network network : allNetworks) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            LinkProperties lp      = cm.getLinkProperties(network);
            // A network that lacks capabilities or link properties, or reports no DNS servers,
            // adds no entry.
            if (nc == null || lp == null) continue;

            List<InetAddress> dns = lp.getDnsServers();
            if (dns == null || dns.isEmpty()) continue;

            boolean isVpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            JSONObject entry = new JSONObject();
            // Each entry records a transport label, which is one of two decoded values chosen by
            // the VPN transport. It also records the DNS servers joined by a decoded separator,
            // and the interface name when one is known.
            entry.put(StringDecoder.decode(new byte[]{}),
                    isVpn ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
            StringBuilder dnsStr = new StringBuilder();
            for (InetAddress addr : dns) {
                if (dnsStr.length() > 0) dnsStr.append(StringDecoder.decode(new byte[]{}));
                dnsStr.append(addr.getHostAddress());
            }
            entry.put(StringDecoder.decode(new byte[]{}), dnsStr.toString());
            String iface = lp.getInterfaceName();
            if (iface != null) entry.put(StringDecoder.decode(new byte[]{}), iface);
            dnsNetworks.put(entry);
        }
    }

    // ── 网络接口收集 ──────────────────────────────────────────────────────────────

    public final void collectInterfaces(int infoFlags) throws SocketException, JSONException {
        final boolean wantIfaceName = (infoFlags & 1) != 0;
        final boolean wantIface     = (infoFlags & 8) != 0;

        // 若需要接口列表则初始化 JSON 数组
        if (wantIface) interfaces = new JSONArray();

        Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
        // With no enumeration, the address fields keep their defaults, and interfaces stays an
        // empty array if it was requested.
        if (ifaces == null) return;

        // 回退值：第一个非优先类型接口的 IPv6 地址。
        String fallbackIpv6 = null;

        while (ifaces.hasMoreElements()) {
            NetworkInterface ni = ifaces.nextElement();
            // Interfaces that are down are ignored entirely, including for hasWifi.
            if (!ni.isUp()) continue;

            String name  = ni.getName();
            // 按接口名前缀分类，无法识别的接口跳过。
            String type  = null;

            // Checks run in order and the first matching prefix wins, so a name matching several
            // prefixes gets the earlier type. An unmatched name is skipped.
            if (name.startsWith(StringDecoder.decode(new byte[]{}))
                    || name.startsWith(StringDecoder.decode(new byte[]{}))) {
                type = StringDecoder.decode(new byte[]{});
            } else if (name.startsWith(StringDecoder.decode(new byte[]{}))) {
                type = StringDecoder.decode(new byte[]{});
            } else if (name.startsWith(StringDecoder.decode(new byte[]{}))) {
                type = StringDecoder.decode(new byte[]{});
            } else if (name.startsWith(StringDecoder.decode(new byte[]{}))
                    || name.startsWith(StringDecoder.decode(new byte[]{}))) {
                type = StringDecoder.decode(new byte[]{});
            } else if (name.startsWith(StringDecoder.decode(new byte[]{}))) {
                type = StringDecoder.decode(new byte[]{});
            } else if (name.startsWith(StringDecoder.decode(new byte[]{}))) {
                type = StringDecoder.decode(new byte[]{});
            } else {
                continue;
            }

            // isVpnOrPpp marks the preferred types whose first addresses fill ipv4Address and
            // ipv6Address; isWlanType only drives hasWifi.
            boolean isVpnOrPpp  = StringDecoder.decode(new byte[]{}).equals(type)
                    || StringDecoder.decode(new byte[]{}).equals(type)
                    || StringDecoder.decode(new byte[]{}).equals(type);
            boolean isWlanType  = StringDecoder.decode(new byte[]{}).equals(type)
                    || StringDecoder.decode(new byte[]{}).equals(type)
                    || StringDecoder.decode(new byte[]{}).equals(type);
            if (isWlanType) {
                hasWifi = true;
            }

            JSONObject ifaceObj = null;
            if (wantIface) {
                ifaceObj = new JSONObject();
                ifaceObj.put(StringDecoder.decode(new byte[]{}), name);
                ifaceObj.put(StringDecoder.decode(new byte[]{}), type);
            }

            // Buffers exist only when the interface list is wanted. Null buffers turn the append
            // branches into no-ops, while the preferred-address fields are still updated.
            StringBuilder ipv4Buf  = wantIface ? new StringBuilder() : null;
            StringBuilder ipv6Buf  = wantIface ? new StringBuilder() : null;
            StringBuilder linklBuf = wantIface ? new StringBuilder() : null;

            Enumeration<InetAddress> addrs = ni.getInetAddresses();
            while (addrs.hasMoreElements()) {
                InetAddress addr = addrs.nextElement();
                if (addr.isLoopbackAddress()) continue;

                if (addr instanceof Inet4Address) {
                    // Without bit 0x1, IPv4 addresses are skipped entirely, so ipv4Address stays
                    // empty and no entry lists IPv4.
                    if (!wantIfaceName) continue;
                    String ip = addr.getHostAddress();
                    // 优先类型接口的第一个 IPv4 地址
                    if (isVpnOrPpp && ipv4Address.isEmpty()) ipv4Address = ip;
                    if (ipv4Buf != null) {
                        if (ipv4Buf.length() > 0) ipv4Buf.append(StringDecoder.decode(new byte[]{}));
                        ipv4Buf.append(ip);
                    }
                } else if (addr instanceof Inet6Address) {
                    String ip = addr.getHostAddress();
                    // When the check matches, the address is cut at its first '%' character, so
                    // fe80::1%wlan0 would become fe80::1.
                    if (ip != null && ip.contains(StringDecoder.decode(new byte[]{}))) ip = ip.substring(0, ip.indexOf('%'));

                    // A link-local IPv6 address goes only into its own buffer and never becomes
                    // ipv6Address or the fallback.
                    if (addr.isLinkLocalAddress()) {
                        if (linklBuf != null) {
                            if (linklBuf.length() > 0) linklBuf.append(StringDecoder.decode(new byte[]{}));
                            linklBuf.append(ip);
                        }
                    } else {
                        if (isVpnOrPpp && ipv6Address.isEmpty()) ipv6Address = ip;
                        // The fallback is the first non-link-local IPv6 address found on a
                        // non-preferred interface, in enumeration order.
                        if (fallbackIpv6 == null && !isVpnOrPpp) fallbackIpv6 = ip;
                        if (ipv6Buf != null) {
                            if (ipv6Buf.length() > 0) ipv6Buf.append(StringDecoder.decode(new byte[]{}));
                            ipv6Buf.append(ip);
                        }
                    }
                }
            }

            if (ifaceObj != null) {
                if (ipv4Buf  != null && ipv4Buf.length() > 0) ifaceObj.put(StringDecoder.decode(new byte[]{}), ipv4Buf .toString());
                if (ipv6Buf  != null && ipv6Buf.length() > 0) ifaceObj.put(StringDecoder.decode(new byte[]{}), ipv6Buf .toString());
                if (linklBuf != null && linklBuf.length() > 0) ifaceObj.put(StringDecoder.decode(new byte[]{}), linklBuf.toString());
                // An interface with only link-local addresses is left out of the list even though
                // its link-local key was written.
                if ((ipv4Buf != null && ipv4Buf.length() > 0) ||
                        (ipv6Buf != null && ipv6Buf.length() > 0)) {
                    interfaces.put(ifaceObj);
                }
            }
        }

        // 没有优先类型接口的 IPv6 时使用回退值
        if (ipv6Address.isEmpty() && fallbackIpv6 != null) ipv6Address = fallbackIpv6;
    }
}
