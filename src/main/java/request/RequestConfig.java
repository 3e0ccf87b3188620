package request;

/** Per-request values the host app supplies to MK requests (MKProxyConfig.replaceRequestConfig): the location. */
public class RequestConfig {
    public String lat;
    public String lng;
}
