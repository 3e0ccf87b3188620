/*
 * Gives Trace its overseas endpoints. init runs the parent setup, then builds a log-upload URL and
 * a config URL from DomainHolder's trace host, the module and the user token. Both getters return
 * empty strings until init runs.
 */
package com.galravan.photon.im;

class OverSeasTrace extends Trace {
    private String TRACE_HOST_URL = "";
    private String TRACE_HOST_CONFIG_URL = "";
    private static volatile OverSeasTrace instance;

    public OverSeasTrace() {
    }

    public static OverSeasTrace getInnerInstance() {
        if (instance == null) {
            synchronized (OverSeasTrace.class) {
                if (instance == null) {
                    instance = new OverSeasTrace();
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
    public void init(String appId, String module, String userToken) {
        super.init(appId, module, userToken);
        // Both URLs share the host, module and user token and differ only in the last segment,
        // mlog or config; as in the report URLs, no slash is added after the host value.
        TRACE_HOST_URL = "https://" + DomainHolder.getInstance().getOverseaTraceHost()
                + module + "/" + userToken + "/mlog";
        TRACE_HOST_CONFIG_URL = "https://" + DomainHolder.getInstance().getOverseaTraceHost()
                + module + "/" + userToken + "/config";
    }
}
