/*
 * Gives Report its overseas upload URLs. init first runs the parent setup, then builds the
 * real-time and periodic log URLs from two DomainHolder hosts plus the module and version. Until
 * init runs, both getters return empty strings.
 */
package com.galravan.photon.im;

class OverSeasReport extends Report {
    private String REPORT_REALTIME_URL = "";
    private String REPORT_PERIODIC_URL = "";
    private static volatile OverSeasReport instance;

    public OverSeasReport() {
    }

    public static OverSeasReport getInnerInstance() {
        if (instance == null) {
            synchronized (OverSeasReport.class) {
                if (instance == null) {
                    instance = new OverSeasReport();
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
    public void init(String appId, String module, String version, String userToken) {
        super.init(appId, module, version, userToken);
        REPORT_REALTIME_URL = "https://" + DomainHolder.getInstance().getOverseaReportRealtimeHost()
                + module + "/" + version + "/log";
        REPORT_PERIODIC_URL = "https://" + DomainHolder.getInstance().getOverseaReportPeriodicHost()
                + module + "/" + version + "/log";
    }
}
