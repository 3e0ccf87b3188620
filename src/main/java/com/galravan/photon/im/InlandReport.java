/*
 * Inland Report singleton whose realtime and periodic log URLs are built once in init from
 * DomainHolder's inland report hosts.
 */
package com.galravan.photon.im;

class InlandReport extends Report {

    private static volatile InlandReport instance;

    /**
     * Empty strings until init runs; later DomainHolder changes are not seen until init is called
     * again.
     */
    private String REPORT_REALTIME_URL = "";
    private String REPORT_PERIODIC_URL = "";

    public InlandReport() {
    }

    public static InlandReport getInnerInstance() {
        if (instance == null) {
            synchronized (InlandReport.class) {
                if (instance == null) {
                    instance = new InlandReport();
                }
            }
        }
        return instance;
    }


    @Override
    public String getPeriodicUrl() {
        return REPORT_PERIODIC_URL;
    }

    @Override
    public String getRealTimeUrl() {
        return REPORT_REALTIME_URL;
    }

    @Override
    public void init(String sdkVenderName, String sdkVersionName, String appKey, String traceId) {
        super.init(sdkVenderName, sdkVersionName, appKey, traceId);
        REPORT_REALTIME_URL = "https://"+ DomainHolder.getInstance().getInlandReportRealtimeHost() + sdkVersionName + "/" + appKey + "/log";
        REPORT_PERIODIC_URL = "https://"+ DomainHolder.getInstance().getInlandReportPeriodicHost() + sdkVersionName + "/" + appKey + "/log";
    }
}
