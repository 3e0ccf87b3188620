/*
 * Collects the integer error codes and English messages used to report gift failures. Values are
 * grouped by hundreds: 100 to 114 for resource and engine problems, 200s for network, 300s for
 * system and 400s for general failures. A message shares its code's suffix, so
 * ERROR_MSG_DECODE_FAILED describes ERROR_CODE_DECODE_FAILED, 101. Codes without a same-named
 * message, such as 110 and 114, are reported by number alone.
 */
package com.dorviria.xeengine.gift;

public final class XEGiftErrorCode {

    // ========== 资源相关错误 (1xx) ==========

    /**
     * 无效的礼物资源
     */
    public static final int ERROR_CODE_INVALID_RESOURCE = 100;

    /**
     * 礼物解码失败
     */
    public static final int ERROR_CODE_DECODE_FAILED = 101;

    /**
     * 脚本执行错误
     */
    public static final int ERROR_CODE_SCRIPT_ERROR = 102;

    /**
     * 下载资源失败
     */
    public static final int ERROR_CODE_DOWNLOAD_FAILED = 103;

    /**
     * 解密失败
     */
    public static final int ERROR_CODE_DECRYPT_FAILED = 104;

    /**
     * 版本不兼容
     */
    public static final int ERROR_CODE_VERSION_INCOMPATIBLE = 105;

    // ========== 引擎相关错误 (1xx) ==========

    /**
     * 礼物参数错误
     */
    public static final int ERROR_CODE_GIFT_PARAM_ERROR = 106;

    /**
     * 引擎启动失败
     */
    public static final int ERROR_CODE_ENGINE_START_FAILED = 107;

    /**
     * SVGA 加载失败
     */
    public static final int ERROR_CODE_SVGA_LOAD_FAILED = 108;

    /**
     * SVGA 解析失败
     */
    public static final int ERROR_CODE_SVGA_PARSE_FAILED = 109;

    /**
     * 引擎启动超时
     */
    public static final int ERROR_CODE_ENGINE_START_TIMEOUT = 110;

    // ========== 系统相关错误 (3xx) ==========

    /**
     * 磁盘空间不足
     */
    public static final int ERROR_CODE_DISK_SPACE_INSUFFICIENT = 301;

    /**
     * 内存不足
     */
    public static final int ERROR_CODE_MEMORY_INSUFFICIENT = 300;

    /**
     * 权限不足
     */
    public static final int ERROR_CODE_PERMISSION_DENIED = 302;

    // ========== 网络相关错误 (2xx) ==========

    /**
     * 网络请求超时
     */
    public static final int ERROR_CODE_NETWORK_TIMEOUT = 200;

    /**
     * 网络不可达
     */
    public static final int ERROR_CODE_NETWORK_UNREACHABLE = 201;

    /**
     * HTTP 错误
     */
    public static final int ERROR_CODE_HTTP_ERROR = 202;

    /**
     * SSL 证书错误
     */
    public static final int ERROR_CODE_SSL_ERROR = 203;

    // ========== 其他错误 (4xx) ==========

    /**
     * 未知错误
     */
    public static final int ERROR_CODE_UNKNOWN = 400;

    /**
     * 内部错误
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 401;

    /**
     * 状态无效
     */
    public static final int ERROR_CODE_INVALID_STATE = 402;

    /**
     * 操作超时
     */
    public static final int ERROR_CODE_TIMEOUT = 403;

    /**
     * 操作被取消
     */
    public static final int ERROR_CODE_CANCELLED = 404;

    /**
     * Continues the 1xx sequence at 112, even though it is declared after the 4xx group.
     */
    public static final int ERROR_CODE_INVALID_GIFT_TYPE = 112;

    /**
     * 虚拟视图不支持 SVGA
     */
    public static final int ERROR_CODE_VIRTUAL_VIEW_SVGA_ERROR = 113;

    /**
     * Each message string pairs with the code of the same suffix.
     */
    public static final String ERROR_MSG_INVALID_RESOURCE = "Invalid gift resource";
    public static final String ERROR_MSG_DECODE_FAILED = "Gift decode failed";
    public static final String ERROR_MSG_SCRIPT_ERROR = "Script execution error";
    public static final String ERROR_MSG_DOWNLOAD_FAILED = "Resource download failed";
    public static final String ERROR_MSG_DECRYPT_FAILED = "Resource decryption failed";
    public static final String ERROR_MSG_VERSION_INCOMPATIBLE = "Version incompatible";

    public static final String ERROR_MSG_GIFT_PARAM_ERROR = "Gift parameter error";
    public static final String ERROR_MSG_ENGINE_START_FAILED = "Engine start failed";
    public static final String ERROR_MSG_SVGA_LOAD_FAILED = "SVGA load failed";
    public static final String ERROR_MSG_SVGA_PARSE_FAILED = "SVGA parse failed";
    public static final String ERROR_MSG_INVALID_GIFT_TYPE = "Invalid gift type";
    public static final String ERROR_MSG_VIRTUAL_VIEW_SVGA_ERROR = "Virtual view does not support SVGA";

    public static final String ERROR_MSG_DISK_SPACE_INSUFFICIENT = "Insufficient disk space";
    public static final String ERROR_MSG_MEMORY_INSUFFICIENT = "Insufficient memory";
    public static final String ERROR_MSG_PERMISSION_DENIED = "Permission denied";

    public static final String ERROR_MSG_NETWORK_TIMEOUT = "Network timeout";
    public static final String ERROR_MSG_NETWORK_UNREACHABLE = "Network unreachable";
    public static final String ERROR_MSG_HTTP_ERROR = "HTTP error";
    public static final String ERROR_MSG_SSL_ERROR = "SSL certificate error";

    public static final String ERROR_MSG_UNKNOWN = "Unknown error";
    public static final String ERROR_MSG_INTERNAL_ERROR = "Internal error";
    public static final String ERROR_MSG_INVALID_STATE = "Invalid state";
    public static final String ERROR_MSG_TIMEOUT = "Operation timeout";
    public static final String ERROR_MSG_CANCELLED = "Operation cancelled";

    /**
     * Resource-not-found takes 111, between the engine start timeout at 110 and the invalid gift
     * type at 112.
     */
    public static final int ERROR_CODE_RESOURCE_NOT_FOUND = 111;
    public static final String ERROR_MSG_RESOURCE_NOT_FOUND = "Resource file not found";

    /**
     * Extends the 1xx sequence to 114, after the virtual view code at 113.
     */
    public static final int ERROR_CODE_VIDEO_TIMEOUT = 114;

    /**
     * The private constructor means the class is used only through its static constants.
     */
    private XEGiftErrorCode() {
    }
}
