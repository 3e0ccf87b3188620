/*
 * Wraps a StatsHolder given at construction and hands each call's arguments and return value
 * through unchanged. Nothing is checked, cached or altered, so results, nulls and exceptions are
 * wholly the delegate's.
 */
package app.analytics;

import android.os.Bundle;

import app.analytics2.StatsHolder;

import java.util.List;
import java.util.Map;

/**
 * Analytics proxy that simply forwards all method calls to another
 * StatsHolder instance.
 */
public final class ForwardingAnalytics extends BaseAnalytics {
    /**
     * The delegate is fixed at construction and never null-checked, so a null delegate makes every
     * method throw NullPointerException.
     */
    public final StatsHolder delegate;

    public ForwardingAnalytics(StatsHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logEvent(String s, String s1, Bundle bundle) {
        this.delegate.logEvent(s, s1, bundle);
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public final void setUserId(String s) {
        this.delegate.setUserId(s);
    }

    @Override
    public final int getMaxUserProperties(String s) {
        return this.delegate.getMaxUserProperties(s);
    }

    @Override
    public final long getSessionTimeout() {
        return this.delegate.getSessionTimeout();
    }

    @Override
    public final String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public final void setMinimumSessionDuration(String s) {
        this.delegate.setMinimumSessionDuration(s);
    }

    @Override
    public final String getAppName() {
        return this.delegate.getAppName();
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        this.delegate.setDefaultEventParameters(bundle);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean b) {
        // The raw Map returned here is the delegate's own reference, so callers see whatever
        // collection the delegate hands back.
        return this.delegate.getUserProperties(origin, name, b);
    }

    @Override
    public final void logEventInternal(String origin, String name, Bundle bundle) {
        // This goes to the delegate's logEventInternal rather than its logEvent, so the two
        // logging paths stay distinct through the wrapper.
        this.delegate.logEventInternal(origin, name, bundle);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        // The raw List is likewise the delegate's own reference, not a copy.
        return this.delegate.getConditionalUserProperties(origin, name);
    }
}
