/*
 * Provides the ordering used to compare values inside lists and maps, and builds and sends a bind
 * request. Lists and maps are compared first by size, then element by element through comparator,
 * which recurses into nested lists and maps. sendBindRequest fills a BindRequest from the client's
 * session fields. For two specific appToken values it signs a sorted parameter set with a SHA-1
 * digest encoded by Base642. It then sends the serialized request as the payload of a BIND packet
 * on the given connection.
 */
package app.push;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.push.core.PushClient;
import logging.Logger2;

/**
 * The comparisons the push structs' compareTo uses, and the bind request a bind job sends. The rest
 * of the first-commit PushHelper (network state, Thrift and ByteBuffer conversion, notification
 * flags) waits in src/pending/java at the same path.
 */
public abstract class PushHelper {
    /**
     * Orders the values inside struct lists and maps: nested lists and maps by the helpers below,
     * anything else (strings, structs, numbers) by its own compareTo.
     */
    public static final Comparator<Object> comparator = (a, b) -> a instanceof List
            ? compareLists((List) a, (List) b)
            : a instanceof Map ? compareMaps((Map) a, (Map) b) : ((Comparable) a).compareTo(b);

    /**
     * Returns -1, 0 or 1 by comparing rather than subtracting, so extreme inputs such as
     * Integer.MIN_VALUE against Integer.MAX_VALUE cannot overflow the result.
     */
    public static int compareInt(int x1, int y1) {
        return x1 < y1 ? -1 : (y1 < x1 ? 1 : 0);
    }

    public static int compareLong(long x1, long y1) {
        return x1 < y1 ? -1 : (y1 < x1 ? 1 : 0);
    }

    /**
     * The shorter list sorts first whatever its contents, so [9] is less than [1, 2]. For lists of
     * equal size, the first unequal element decides the order.
     */
    public static int compareLists(List list1, List list2) {
        int res;
        if ((res = PushHelper.compareInt(list1.size(), list2.size())) != 0) {
            return res;
        }
        for (int i = 0; i < list1.size(); ++i) {
            if ((res = PushHelper.comparator.compare(list1.get(i), list2.get(i))) != 0) {
                return res;
            }
        }
        return 0;
    }

    public static int compareMaps(Map map1, Map map2) {
        int res;
        if ((res = PushHelper.compareInt(map1.size(), map2.size())) != 0) {
            return res;
        }
        // Both maps are copied into TreeMaps ordered by comparator so their entries can be walked
        // in the same key order. Keys must be mutually comparable, or the sort throws. Entry pairs
        // are then compared key first, then value.
        TreeMap<Object, Object> sorted1 = new TreeMap<Object, Object>(PushHelper.comparator);
        sorted1.putAll(map1);
        Iterator<? extends Map.Entry<?, ?>> it1 = sorted1.entrySet().iterator();
        TreeMap<Object, Object> sorted2 = new TreeMap<Object, Object>(PushHelper.comparator);
        sorted2.putAll(map2);
        Iterator<? extends Map.Entry<?, ?>> it2 = sorted2.entrySet().iterator();
        while (it1.hasNext() && it2.hasNext()) {
            Map.Entry<?, ?> entry1 = it1.next();
            Map.Entry<?, ?> entry2 = it2.next();
            if ((res = PushHelper.comparator.compare(entry1.getKey(), entry2.getKey())) != 0) {
                return res;
            }
            if ((res = PushHelper.comparator.compare(entry1.getValue(), entry2.getValue())) != 0) {
                return res;
            }
        }
        return 0;
    }

    /**
     * Uses Boolean ordering, in which false sorts before true.
     */
    public static int compareBoolean(boolean x1, boolean x2) {
        int i = Boolean.valueOf(x1).compareTo(x2);
        return i;
    }

    /**
     * Every optional string starts empty with its flag clear, and is filled and flagged only for a
     * non-empty client value. kick, mechanism and signature are flagged in every case. hashMap is
     * used only to build the signature.
     */
    public static void sendBindRequest(PushClient client, String challenge, Connection2 connection) throws PushException {
        BindRequest bindReq;
        bindReq = new BindRequest();
        bindReq.token = "";
        bindReq.kick = "";
        bindReq.mechanism = "";
        bindReq.clientAttrs = "";
        bindReq.cloudAttrs = "";
        bindReq.signature = "";
        bindReq.cachedSize = -1;

        if (!TextUtils.isEmpty(client.sessionToken)) {
            String token = client.sessionToken;
            bindReq.hasToken = true;
            bindReq.token = token;
        }
        if (!TextUtils.isEmpty(client.appId)) {
            String appId = client.appId;
            bindReq.hasClientAttrs = true;
            bindReq.clientAttrs = appId;
        }
        if (!TextUtils.isEmpty(client.deviceId)) {
            String deviceId = client.deviceId;
            bindReq.hasCloudAttrs = true;
            bindReq.cloudAttrs = deviceId;
        }
        String kick = client.connected ? "1" : "0";
        bindReq.hasKick = true;
        bindReq.kick = kick;
        // A non-empty appToken becomes the mechanism. Otherwise a fixed SASL mechanism name is
        // used.
        if (!TextUtils.isEmpty(client.appToken)) {
            String mechanism = client.appToken;
            bindReq.hasMechanism = true;
            bindReq.mechanism = mechanism;
        } else {
            bindReq.hasMechanism = true;
            bindReq.mechanism = "XIAOMI-SASL";
        }
        BasePacket packet = new BasePacket();

        packet.setUserId(client.userId);
        // channelId must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException before anything is sent.
        packet.setChannelId(Integer.parseInt(client.channelId));
        packet.packageName = client.packageName;
        packet.setCommand("BIND", null);
        packet.setPacketId(packet.getPacketId());
        Logger2.debug("[Slim]: bind id=" + packet.getPacketId());
        // A null sessionToken is stored here as null, and String.format later renders it as the
        // text null in the signature base.
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("challenge", challenge);
        hashMap.put("token", client.sessionToken);
        hashMap.put("chid", client.channelId);
        hashMap.put("from", client.userId);
        hashMap.put("id", packet.getPacketId());
        hashMap.put("to", "xiaomi.com");
        String str1 = client.connected ? "1" : "0";
        hashMap.put("kick", str1);
        if (!TextUtils.isEmpty(client.appId)) {
            hashMap.put("client_attrs", client.appId);
        } else {
            hashMap.put("client_attrs", "");
        }
        if (!TextUtils.isEmpty(client.deviceId)) {
            hashMap.put("cloud_attrs", client.deviceId);
        } else {
            hashMap.put("cloud_attrs", "");
        }
        String resource = null;
        String strRet = null;
        // Only these two appToken values produce a signature, and both require a non-empty secret
        // or InvalidParameterException is thrown. For any other appToken, strRet stays null and a
        // null signature is sent with its flag set.
        if ("XIAOMI-PASS".equals(client.appToken) || "XMPUSH-PASS".equals(client.appToken)) {
            resource = client.appToken;
            String securityKey = client.secret;
            strRet = null;
            if (TextUtils.isEmpty(securityKey)) {
                throw new InvalidParameterException("security is not nullable");
            }
            // signature base: upper-cased mechanism, sorted key=value pairs and the security key, joined by '&'
            ArrayList<String> strList = new ArrayList<>();
            if (resource != null) {
                strList.add(resource.toUpperCase());
            }
            if (!hashMap.isEmpty()) {
                // Example: mechanism M, map {b=2, a=1} and secret s give the base "M&a=1&b=2&s".
                // The TreeMap sorts keys, so the order of the puts into hashMap does not matter.
                for (Map.Entry<String, String> entry : (new TreeMap<String, String>(hashMap)).entrySet()) {
                    strList.add(String.format("%s=%s", new Object[]{entry.getKey(), entry.getValue()}));
                }
            }
            strList.add(securityKey);
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String str : strList) {
                if (!first) {
                    sb.append('&');
                }
                sb.append(str);
                first = false;
            }
            String sRet = sb.toString();
            // The SHA-1 digest of the UTF-8 bytes goes to Base642.encode, and String.valueOf of
            // the result becomes the signature. Any failure is logged and rethrown as
            // IllegalStateException, so no packet is sent.
            try {
                MessageDigest d = MessageDigest.getInstance("SHA1");
                byte[] bytes = sRet.getBytes("UTF-8");
                byte[] digest = d.digest(bytes);
                String str = String.valueOf(Base642.encode(digest));
                strRet = str;
            } catch (NoSuchAlgorithmException ex) {
                Logger2.error("CloudCoder.hash4SHA1 ", ex);
                throw new IllegalStateException("failed to SHA1");
            } catch (UnsupportedEncodingException ex) {
                Logger2.error("CloudCoder.hash4SHA1 ", ex);
                throw new IllegalStateException("failed to SHA1");
            } catch (Exception ex) {
                Logger2.error("CloudCoder.hash4SHA1 ", ex);
                throw new IllegalStateException("failed to SHA1");
            }
        } else if ("XIAOMI-SASL".equals(client.appToken)) {
            strRet = null;
        }
        bindReq.hasSignature = true;
        bindReq.signature = strRet;
        // Serialization happens only after signing, because the signature is part of the encoded
        // BindRequest.
        packet.setPayload(bindReq.toByteArray(), null);
        connection.sendPacket(packet);
    }
}
