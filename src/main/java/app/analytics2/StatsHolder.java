package app.analytics2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The analytics calls ForwardingAnalytics hands on to its delegate. */
public interface StatsHolder {
    void logEvent(String s, String s1, Bundle bundle);
    String getAppInstanceId();
    String getCurrentScreenName();
    void setUserId(String s);
    int getMaxUserProperties(String s);
    long getSessionTimeout();
    String getGmpAppId();
    void setMinimumSessionDuration(String s);
    String getAppName();
    void setDefaultEventParameters(Bundle bundle);
    Map getUserProperties(String origin, String name, boolean b);
    void logEventInternal(String origin, String name, Bundle bundle);
    List getConditionalUserProperties(String origin, String name);
}
