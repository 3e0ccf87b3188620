/*
 * Inland Trace singleton whose upload and config URLs are built in init from DomainHolder's inland
 * trace host.
 */
package com.galravan.photon.im;

class InlandTrace extends Trace {

    private static volatile InlandTrace instance;

    /**
     * Both stay empty until init; they are fixed at that call, not refreshed from DomainHolder.
     */
    private String TRACE_HOST_URL = "";
    private String TRACE_HOST_CONFIG_URL = "";

    public InlandTrace() {
    }

    public static InlandTrace getInnerInstance() {
        if (instance == null) {
            synchronized (InlandTrace.class) {
                if (instance == null) {
                    instance = new InlandTrace();
                }
            }
        }
        return instance;
    }


    @Override
    public String getTraceConfigUrl() {
        return TRACE_HOST_CONFIG_URL;
    }

    @Override
    public String getTraceHostUrl() {
        return TRACE_HOST_URL;
    }

    @Override
    public void init(String sdkVenderName, String sdkVersionName, String appKey) {
        super.init(sdkVenderName, sdkVersionName, appKey);
        TRACE_HOST_URL = "https://"+ DomainHolder.getInstance().getInlandTraceHost() + sdkVersionName + "/" + appKey + "/mlog";
        TRACE_HOST_CONFIG_URL = "https://"+ DomainHolder.getInstance().getInlandTraceHost() + sdkVersionName + "/" + appKey + "/config";
    }
}
