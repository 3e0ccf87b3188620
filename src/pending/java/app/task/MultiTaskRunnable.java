/*
 * Runs one of four jobs chosen by taskType, reading its inputs from three Object slots whose
 * meaning depends on the case. Case 0 parses an ad slot and then records initialization. Case 1
 * shows a security warning dialog on the pay activity. Case 2 logs a line and then hands a job to
 * the analytics job service. Otherwise a pay result string goes to PayTask. run casts each slot to
 * the type its case needs, so a wrong slot type fails when run executes, not at construction.
 */
package app.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayTask;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import app.analytics2.AnalyticsJobService;
import app.analytics2.AnalyticsLogger;
import app.dialog.ClickAction;
import jobs.JobServiceHolder;
import logging.LogUtils;
import payment.CallbackSpec;
import web.chrome.DialogKeyListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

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
            case 0:
                initializeWithContext((ResponseParser) target, (MediationAdSlotValueSet) payload,
                    (Context) extra);
                return;
            case 1:
                // Only payload is read in this case; target and extra are ignored.
                showSecuritySdkWarning((H5PayActivity) payload);
                return;
            case 2:
                processJob((JobServiceHolder) payload, (AnalyticsLogger) extra,
                    (JobParameters) target);
                return;
            default:
                // Reached for every taskType other than 0, 1 and 2, for example 3 or -1. The slots
                // must then hold a PayTask, a CallbackSpec and a String.
                handlePayResult((PayTask) target, (CallbackSpec) payload, (String) extra);
        }
    }

    /**
     * case 2 的入口。
     */
    public MultiTaskRunnable(JobServiceHolder service, AnalyticsLogger runner, JobParameters job) {
        // Fixes taskType at 2 and places the job in target and the service in payload, matching
        // the casts in run.
        this.taskType = 2;
        this.payload = service;
        this.extra = runner;
        this.target = job;
    }

    /**
     * case 0：执行解析，随后以本类名记录初始化。
     */
    private static void initializeWithContext(ResponseParser task,
                                              MediationAdSlotValueSet sdkSettings,
                                              Context context) {
        // Parsing runs first, so the initialization mark is recorded only if parse returns without
        // throwing.
        task.parse(sdkSettings);
        ProcessInitializer.markInitialized(MultiTaskRunnable.class.getName(), context);
    }

    /**
     * case 1：展示安全警告弹窗。
     */
    private void showSecuritySdkWarning(H5PayActivity activity) {
        // 按钮点击经 ClickAction 分发
        ClickAction listener = new ClickAction(this, 2);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String cancelText = "确定";
        String confirmText = null;
        String title = "安全警告";
        String message = "安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。";

        TextUtils.isEmpty(confirmText);

        // The negative button is the only button set. Its clicks go through ClickAction with id 2
        // back to this runnable.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, listener);
        }

        // title
        builder.setTitle(title);

        // content
        builder.setMessage(message);

        Dialog dialog = builder.create();
        // 禁止点击外部关闭安全警告弹窗
        dialog.setCanceledOnTouchOutside(false);
        // Key events reach DialogKeyListener before the dialog's own key handling.
        dialog.setOnKeyListener(new DialogKeyListener());
        // Any Throwable from show is caught and logged under tag mspl, so a failed display does
        // not propagate to the thread running this task.
        try {
            dialog.show();
        }
        catch (Throwable e) {
            LogUtils.log("mspl", "showDialog ");
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            writer.toString();
        }
    }

    /**
     * case 2：记录上传请求已处理，并把 JobParameters 交给 job service。
     */
    private static void processJob(JobServiceHolder service,
                                   AnalyticsLogger runner,
                                   JobParameters job) {
        // The status line is logged before the handoff, so it appears even if handleJob throws.
        runner.statusLog.log("AppMeasurementJobService processed last upload request.");
        ((AnalyticsJobService) (Service) service.service).handleJob(job);
    }


    /**
     * default 分支：将支付宝结果回传给 {@link PayTask}。
     */
    private static void handlePayResult(PayTask task, CallbackSpec handle, String data) {
        // Passes the task, callback and result string unchanged to PayTask's static method a.
        PayTask.a(task, handle, data);
    }

}
