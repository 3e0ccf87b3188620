/*
 * Keeps the resolved host strings for inland and oversea endpoints in a lazily created singleton:
 * API hosts, IM (AP) hosts, and trace and stat-report hosts built with StringUtils.concat from the
 * API domain and fixed paths. The constructor fills everything from built-in defaults through
 * init(null), and a later init(DefaultDomain) overwrites every field in one pass. Getters return
 * the fields as they stand, so a caller that keeps a host from before init is rerun keeps the old
 * value.
 */
package com.galravan.photon.im;

import java.util.LinkedList;

import unnamed.StringUtils;

public class DomainHolder {

    /**
     * Fallbacks init uses for each domain a DefaultDomain leaves null, or for all of them when
     * none is given.
     */
    private static String DOMAIN_INLAND_DEFAULT_API = "im-api.example";
    private static String DOMAIN_INLAND_DEFAULT_AP = "im-ap.example";
    private static String DOMAIN_OVERSEA_DEFAULT_API = "im-api-hw.example";
    private static String DOMAIN_OVERSEA_DEFAULT_AP = "im-ap-hw.example";

    /**
     * Path suffixes joined onto the API domain to form the trace and report hosts; callers append
     * version and key after them.
     */
    private static String PATH_TRACE = "/api/v1/trace/";

    private static String PATH_REALTIME = "/api/v1/stat/realtime/";

    private static String PATH_PERIODIC = "/api/v1/stat/periodic/";

    private String inlandImAPIHost;
    private String inlandDefaultImHost;
    private String inlandTraceHost;
    private String inlandReportRealTimeHost;
    private String inlandReportPeriodicHost;

    private String overseaImAPIHost;
    private String overseaDefaultImHost;
    private String overseaTraceHost;
    private String overseaReportRealTimeHost;
    private String overseaReportPeriodicHost;

    /**
     * Set only when init gets a non-null DefaultDomain; stays null after init(null), and becomes
     * null again if that DefaultDomain had no prebuilt APs.
     */
    private LinkedList<Address> addresses;

    private DomainHolder(){
       init(null);
    }

    /**
     * Holder-class idiom: the singleton is built when getInstance first touches this class, and
     * init(null) runs at that moment.
     */
    public static class DomainHolderInner {
        public static DomainHolder holder = new DomainHolder();
    }

    public static DomainHolder getInstance(){
        return DomainHolderInner.holder;
    }

    public String getInlandAPIHost() {
        return inlandImAPIHost;
    }
    public String getInlandIMIHost() {
        return inlandDefaultImHost;
    }
    public String getInlandReportPeriodicHost() {
        return inlandReportPeriodicHost;
    }
    public String getInlandReportRealtimeHost() {
        return inlandReportRealTimeHost;
    }
    public String getInlandTraceHost() {
        return inlandTraceHost;
    }
    public String getOverseaAPIHost() {
        return overseaImAPIHost;
    }
    public String getOverseaIMIHost() {
        return overseaDefaultImHost;
    }
    public String getOverseaReportPeriodicHost() {
        return overseaReportPeriodicHost;
    }
    public String getOverseaReportRealtimeHost() {
        return overseaReportRealTimeHost;
    }
    public String getOverseaTraceHost() {
        return overseaTraceHost;
    }

    public LinkedList<Address> getPreBuildApList() {
        return addresses;
    }

    public void init(DefaultDomain domains) {
        String inlandDefaultApiHost = null;
        String overseaDefaultIMHost = null;
        String inlandDefaultIMHost = null;
        String overseaDefaultApiHost = null;

        // The one API domain feeds both the inland and the oversea API-based hosts, and the one AP
        // domain feeds both IM hosts, so an override makes inland and oversea identical.
        if (null != domains){
            inlandDefaultApiHost = domains.getDefaultAPIDomain();
            overseaDefaultIMHost = domains.getDefaultAPIDomain();
            inlandDefaultIMHost = domains.getDefaultAPDomain();
            overseaDefaultApiHost = domains.getDefaultAPDomain();
            addresses = domains.getPreBuildApList();
        }

        // Each null is replaced on its own; e.g. with only setDefaultApiDomain("a.example"), both
        // API hosts become a.example while the IM hosts fall back to im-ap.example and
        // im-ap-hw.example.
        if (null == inlandDefaultApiHost)inlandDefaultApiHost = DOMAIN_INLAND_DEFAULT_API;
        if (null == overseaDefaultIMHost)overseaDefaultIMHost = DOMAIN_OVERSEA_DEFAULT_API;
        if (null == inlandDefaultIMHost)inlandDefaultIMHost = DOMAIN_INLAND_DEFAULT_AP;
        if (null == overseaDefaultApiHost)overseaDefaultApiHost = DOMAIN_OVERSEA_DEFAULT_AP;

        inlandTraceHost = StringUtils.concat(inlandDefaultApiHost, PATH_TRACE);
        inlandImAPIHost = inlandDefaultApiHost+"";
        inlandReportRealTimeHost = StringUtils.concat(inlandDefaultApiHost, PATH_REALTIME);
        inlandReportPeriodicHost = StringUtils.concat(inlandDefaultApiHost, PATH_PERIODIC);

        overseaTraceHost = StringUtils.concat(overseaDefaultIMHost, PATH_TRACE);
        overseaImAPIHost = overseaDefaultIMHost+"";
        overseaReportRealTimeHost = StringUtils.concat(overseaDefaultIMHost, PATH_REALTIME);
        overseaReportPeriodicHost = StringUtils.concat(overseaDefaultIMHost, PATH_PERIODIC);

        inlandDefaultImHost = inlandDefaultIMHost;
        overseaDefaultImHost = overseaDefaultApiHost;

    }

}
