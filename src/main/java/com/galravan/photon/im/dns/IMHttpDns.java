/*
 * Resolves hostnames for OkHttp through an HTTP-DNS resolver chosen by the app id, and falls back
 * to OkHttp's system resolver when that gives no answer.
 */
package com.galravan.photon.im.dns;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import httpdns.HttpDnsManager;

/**
 * http dns连接
 **/
public class IMHttpDns implements Dns {
    private String appId;

    public IMHttpDns(String appId) {
        this.appId = appId;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<String> result = HttpDnsManager.getResolver(appId).resolve(host);
        Log.e("dns", host + " -> " + result);
        // Both a null and an empty result fall back to the system lookup, which throws
        // UnknownHostException if the host still cannot be resolved.
        if (result == null || result.size() <= 0) {
            return SYSTEM.lookup(host);
        } else {
            List<InetAddress> inetAddressList = new ArrayList<>();
            for (String ip : result) {
                // A literal IP string gives one address without a further lookup. If any entry
                // fails, getAllByName throws UnknownHostException out of lookup instead of falling
                // back to the system resolver.
                inetAddressList.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
            }
            return inetAddressList;
        }
    }
}
