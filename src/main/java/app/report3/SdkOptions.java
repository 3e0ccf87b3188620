/*
 * Tracking options copied by CydeZaApi into its static config, then filled in from manifest
 * meta-data wherever a field is still zero.
 */
package app.report3;

import app.stats.WindowUtils;

public final class SdkOptions implements Cloneable {

    /**
     * 最大缓存容量, 默认32MB
     */
    public long maxCacheSize = 32 * 1024 * 1024L;
    /**
     * 埋点数据上报的时间间隔
     */
    public int flushInterval;
    /**
     * 埋点数据上报的缓存条数，默认100条
     */
    public int flushBulkSize;

    public boolean showDebugInfo;

    public boolean trackDeviceIdDisabled;

    /**
     * 全埋点采集
     */
    public int flags;

    /**
     * 圈选
     */
    public boolean visualizedAutoTrack;

    /**
     * All fields are primitives, so the shallow copy shares nothing with the original object.
     */
    @Override
    public final SdkOptions clone() {
        try {
            return (SdkOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable; the fallback returns this same
            // object instead of a copy.
            WindowUtils.logException(e);
            return this;
        }
    }
}
