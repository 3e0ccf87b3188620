package app.report3;

/**
 * Settings every tracker accepts; NoopTracker implements both as no-ops.
 */
public interface ReportListener {

    /**
     * 设置日志
     *
     * @param enabled 是否启动
     */
    void setLogEnabled(boolean enabled);

    /**
     * 设置路径
     *
     * @param serverUrl 路径
     */
    void setServerUrl(String serverUrl);
}
