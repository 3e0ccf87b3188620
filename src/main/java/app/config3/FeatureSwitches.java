/*
 * Fixed feature flags: the referee and web DNS switches always report off, while pause and
 * post-destroy always report on.
 */
package app.config3;

public class FeatureSwitches {
    public boolean isEnableReferee() {
        return false;
    }

    public boolean allowPauseMk() {
        return true;
    }

    public boolean postDestroyEnable() {
        return true;
    }

    public   boolean isEnableWebDns() {
        return false;
    }
}
