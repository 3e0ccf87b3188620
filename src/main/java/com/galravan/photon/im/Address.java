package com.galravan.photon.im;

/** An IM access point; stored as "host:port" (toString) and read back by Address(String). */
public class Address {
    public final String host;
    public final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public Address(String hostPort) {
        int colon = hostPort.lastIndexOf(':');
        this.host = colon < 0 ? hostPort : hostPort.substring(0, colon);
        int p = 0;
        if (colon >= 0) {
            try {
                p = Integer.parseInt(hostPort.substring(colon + 1).trim());
            } catch (NumberFormatException ignore) {
            }
        }
        this.port = p;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
