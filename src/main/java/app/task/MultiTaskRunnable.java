package app.task;

import app.recording.AppConfig;
import graphics.AdListenerEntry;

import java.util.ArrayList;

// Split: case 3 (the live source's renderer, app.recording.AppConfig, keeps the filter released with an input) is built
// here; cases 0-2 and the pay-result branch wait in src/pending/java/app/task/MultiTaskRunnable.java (ad, pay and job
// classes not in the tree).
/**
 * 按任务类型分派的多用途 Runnable。
 *
 * <ul>
 *   <li>case 0 —— 用广告位配置执行解析，随后记录初始化</li>
 *   <li>case 1 —— 展示支付宝安全警告弹窗（按钮经 {@link ClickAction} 分发，action id 2）</li>
 *   <li>case 2 —— 记录上传请求已处理，并把 JobParameters 交给 job service</li>
 *   <li>case 3 —— 把监听器条目追加到对应 key 的列表尾部</li>
 *   <li>default —— 将支付宝结果回传给 {@link PayTask}</li>
 * </ul>
 * 字段按 case 含义复用。
 */
public final class MultiTaskRunnable implements Runnable {

    public final int taskType;     // 任务类型，见类注释
    public final Object target;    // case 0 解析器 / case 2 JobParameters / case 3 配置 / default PayTask
    public final Object payload;   // case 0 广告位配置 / case 1 H5PayActivity / case 2 JobServiceHolder / case 3 key / default 回调
    public final Object extra;     // case 0 Context / case 2 AnalyticsLogger / case 3 监听器条目 / default 结果字符串

    /**
     * 通用入口：由四个槽位承载一次任务所需的全部状态。
     */
    public MultiTaskRunnable(int taskType, Object target, Object payload, Object extra) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 3:
                registerAdListener((AppConfig) target, (String) payload, (AdListenerEntry) extra);
                return;
            default:
        }
    }

    /**
     * case 3：把监听器条目追加到 key 对应的列表；列表不存在时不做任何事。
     */
    private static void registerAdListener(AppConfig owner,
                                           String configId,
                                           AdListenerEntry entry) {
        // Only keys that already map to a list receive entries, and no list is ever created here.
        // An entry for an unknown key is dropped. Adding the same entry twice stores it twice.
        ArrayList appLovinSdkInstances = (ArrayList) owner.adListeners.get(configId);
        if (appLovinSdkInstances != null) {
            appLovinSdkInstances.add(entry);
        }
    }
}
