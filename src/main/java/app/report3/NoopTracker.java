/*
 * A tracker returned by CydeZaApi.getInstance when no config or stored instance exists. Each
 * override does nothing, treats every class as ignored, and reports tracking and auto-tracking
 * off. This avoids dereferencing the null context, sessions map and tracking state left by the
 * no-arg constructor.
 */
package app.report3;

public final class NoopTracker extends CydeZaApi {

    @Override
    public final void setLogEnabled(boolean loggingEnabled) {

    }

    @Override
    public final void setServerUrl(String serverUrl) {

    }

    @Override
    public final void onAppBecomeActive() {

    }

    @Override
    public final void onAppEnterBackground() {

    }

    @Override
    public final void enableAutoTrackMode(int mode) {

    }

    @Override
    public final boolean isIgnoredClass(Class<?> clazz) {
        return true;
    }

    @Override
    public final boolean isAutoTrackEnabled() {
        return false;
    }

    @Override
    public final boolean shouldTrackClass(Class<?> aClass) {
        return false;
    }

    @Override
    public final boolean isTrackingEnabled() {
        return false;
    }

    @Override
    public final void resetDefaults() {

    }

    @Override
    public final void applyServerUrl(String serverUrl) {

    }

    @Override
    public final void disableTracking() {

    }

}
