/*
 * Carries optional domain overrides into DomainHolder.init: the Builder stores an API domain, an
 * IM (AP) domain, a referee domain and a list of prebuilt AP addresses, and build wraps the
 * Builder itself. Every getter reads the Builder's current state, so a value set on the Builder
 * after build still shows through the built object. Any domain never set reads back as null, and
 * the address list stays null until addPreBuildAp is first called.
 */
package com.galravan.photon.im;

import java.util.HashMap;
import java.util.LinkedList;

public class DefaultDomain {

    /**
     * api节点默认主域名
     */
    private static final String DEFAULT_API_DOMAIN = "DEFAULT_DOMAIN";

    /**
     * Ap节点默认主域名
     */
    private static final String DEFAULT_AP_DOMAIN = "DEFAULT_IM_DOMAIN";

    /**
     * referee链接节点默认主域名
     */
    private static final String DEFAULT_REFEREE_DOMAIN = "REFEREE_DEFAULT_DOMAIN";

    private Builder builder;

    public String getDefaultAPDomain() {
        return (String) builder.defaultMap.get(DEFAULT_AP_DOMAIN);
    }

    public String getDefaultAPIDomain() {
        return (String) builder.defaultMap.get(DEFAULT_API_DOMAIN);
    }

    public LinkedList<Address> getPreBuildApList() {
        return builder.defaultAddress;
    }

    public String getRefereeDefaultDomain() {
        return (String) builder.defaultMap.get(DEFAULT_REFEREE_DOMAIN);
    }

    private DefaultDomain(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private HashMap<String, String> defaultMap = new HashMap<>();
        /**
         * Created on the first addPreBuildAp; getPreBuildApList hands out this same list, not a
         * copy.
         */
        private LinkedList<Address> defaultAddress;

        public Builder addPreBuildAp(String host, int port) {
            if (defaultAddress == null) defaultAddress = new LinkedList<>();
            defaultAddress.add(new Address(host, port));
            return this;
        }

        public DefaultDomain build() {
            return new DefaultDomain(this);
        }

        public Builder setDefaultApiDomain(String defaultApiDomain) {
            defaultMap.put(DEFAULT_API_DOMAIN, defaultApiDomain);
            return this;
        }

        public Builder setDefaultIMDomain(String defaultImDomain) {
            defaultMap.put(DEFAULT_AP_DOMAIN, defaultImDomain);
            return this;
        }

        public Builder setDefaultRefereeDomain(String defaultRefereeDomain) {
            defaultMap.put(DEFAULT_REFEREE_DOMAIN, defaultRefereeDomain);
            return this;
        }
    }
}
