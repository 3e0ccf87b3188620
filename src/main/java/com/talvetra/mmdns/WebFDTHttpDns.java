/*
 * Resolves hostnames for OkHttp, preferring an address from MockDns.getIpByHost and otherwise
 * falling back to the system resolver.
 */
package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class WebFDTHttpDns implements Dns {

  @Override
  public List<InetAddress> lookup(String host) throws UnknownHostException {
    String ip;
    // Runs before the null check, so a null host still reaches MockDns.getIpByHost.
    if ((ip = MockDns.getIpByHost(host)) != null) {
      return Arrays.asList(InetAddress.getAllByName(ip));
    }
    if (host == null) {
      throw new UnknownHostException("hostname == null");
    } else {
      try {
        return Arrays.asList(InetAddress.getAllByName(host));
      } catch (NullPointerException e) {
        UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + host);
        unknownHostException.initCause(e);
        throw unknownHostException;
      }
    }
  }
}
