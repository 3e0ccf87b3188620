package app.report3;

/**
 * CydeZaApi only ever uses DEBUG_OFF, and only to log it.
 */
public enum DebugMode {

    /**
     * 关闭调试模式
     */
    DEBUG_OFF,

    DEBUG_ONLY,

    DEBUG_AND_TRACK
}
