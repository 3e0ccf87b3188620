/*
 * Lists report event types, each carrying a two-letter code. toString returns that code, so string
 * concatenation yields "PV", while name() still gives PAGE_VIEW.
 */
package app.event;

/**
 * 事件上报类型
 */
public enum EventType {
    /**
     * 浏览页面
     */
    PAGE_VIEW("PV"),

    /**
     * 离开页面
     */
    PAGE_DISAPPEAR("PD"),
    /**
     * 点击模块
     */
    MODULE_CLICK("MC"),
    /**
     * 应用启动(进入前台)
     */
    APP_START("AS"),
    /**
     * 应用退出(进入后台)
     */
    APP_QUIT("AQ"),
    /**
     * 应用退出
     */
    APP_EXIT("AE"),
    /**
     * 应用崩溃
     */
    APP_CRASH("AC"),
    /**
     * 应用冷启动
     */
    APP_LAUNCH("AL"),
    /**
     * 应用彻底终止
     */
    APP_TERMINAL("AT"),
    /**
     * 展示
     */
    LIST_VIEW("LV");

    EventType(String code) {
        this.code = code;
    }

    public final String code;

    @Override
    public final String toString() {
        return code;
    }
}
