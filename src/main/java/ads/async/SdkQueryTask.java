/*
 * Callable with two jobs chosen by kind. For kind 0 it asks the SDK manager to show its
 * open-or-install-app dialog, passing an ApiBridge bound to the owner. For any other kind it
 * returns the integrated SDK version.
 */
package ads.async;

import app.channel2.ApiBridge;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

/**
 * 异步方式弹出打开或安装应用对话框，或查询SDK版本号
 */
public final class SdkQueryTask implements Callable {
    // 0 表示弹出打开或安装应用对话框，其余表示查询SDK版本
    public final int kind;
    public final ConfigApplier owner;

    public SdkQueryTask(final ConfigApplier owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                ConfigApplier owner = this.owner;
                // Starts at 0, so if the manager or dialog call throws, the error is printed and
                // the task still returns 0.
                int show = 0;
                try {
                    show = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new ApiBridge(owner, 8));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return show;
            default:
                // The version comes from SDKStatus and does not use the owner.
                return SDKStatus.getIntegrationSDKVersion();
        }
    }
}
