package com.galravan.photon.im.statistic;

import java.util.HashMap;
import java.util.Map;

/** One trace span, written to the trace log as JSON by Gson. */
public class IMTraceSpan {
    private String appId;
    private String target;
    private String traceId;
    private String node;
    private String clientType;
    private long timestamp;
    private String span;
    private Map<String, Object> annotations = new HashMap<>();

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public Map<String, Object> getAnnotations() {
        return annotations;
    }

    public void setAnnotations(Map<String, Object> annotations) {
        this.annotations = annotations;
    }
}
