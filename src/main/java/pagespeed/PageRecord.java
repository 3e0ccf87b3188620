package pagespeed;

/**
 * 页面指标
 */
public final class PageRecord {

    /**
     * 页面开始时间（毫秒）
     */
    public long startTime;

    /**
     * 页面绘制完成时间（毫秒）
     */
    public long endTime;

    /**
     * 页面简单类名
     */
    public String pageName;

    /**
     * 是否已上报
     */
    public boolean reported;

    /**
     * 所属的追踪器
     */
    public PageTracker tracker;



}
