/*
 * Enumerates upload lifecycle events, each with a dotted key, a readable label, a phase number, a
 * level, and flags for whether it ends the flow and whether it marks a failure.
 */
package upload.trace;

public enum UploadStage {
    COLLECT_START("upload.collect.start", "开始收集数据", 1, 1, false, false),
    COLLECT_DONE("upload.collect.done", "数据收集完成", 1, 1, false, false),
    PREPARE_REQUEST("upload.prepare.request", "准备发送网络请求", 2, 1, false, false),
    NETWORK_SEND("upload.network.send", "发送网络请求", 3, 1, false, false),
    NETWORK_ATTEMPT_OK("upload.network.attempt_ok", "单次网络请求成功", 3, 1, false, false),
    NETWORK_ATTEMPT_FAIL("upload.network.attempt_fail", "单次网络请求失败", 3, 1, false, true),
    NETWORK_RETRY_WAIT("upload.network.retry_wait", "等待重试", 3, 1, false, false),
    UPLOAD_SUCCESS("upload.done.success", "上报成功", 4, 2, true, false),
    UPLOAD_FAIL("upload.done.fail", "上报失败(网络)", 4, 3, true, true),
    COLLECT_FAIL("upload.done.collect_fail", "上报失败(数据收集)", 4, 3, true, false),
    SDK_INVOKE_FAIL("upload.done.sdk_fail", "上报失败(SDK 调用异常)", 4, 3, true, false);

    public final String key;
    public final String label;
    /**
     * stage runs from 1 to 4 across collect, prepare, network and done, and the stage-4 constants,
     * and only those, are terminal.
     */
    public final int stage;
    /**
     * level is 2 only for UPLOAD_SUCCESS, 3 for the other three terminal constants and 1
     * everywhere else.
     */
    public final int level;
    public final boolean terminal;
    /**
     * failed is true only for NETWORK_ATTEMPT_FAIL and UPLOAD_FAIL; COLLECT_FAIL and
     * SDK_INVOKE_FAIL have level 3 with failed false.
     */
    public final boolean failed;

    UploadStage(String key, String label, int stage, int level, boolean terminal,
                boolean failed) {
        this.key = key;
        this.label = label;
        this.stage = stage;
        this.level = level;
        this.terminal = terminal;
        this.failed = failed;
    }
}
