/*
 * Receives a request's success or failure and acts by kind. Kind 0 ignores success and sends
 * failure work to the main thread. Any other kind stores a successful body as the parsed config
 * for its appId and saves the raw text to shared preferences.
 */
package agora.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.model.ResultCallback;
import com.talvetra.framework.base.ActionRunnable;
import mediaconfig.MediaConfigManager;

import java.io.Serializable;

public final class ConfigCallback extends ResultCallback {
    public final int kind;
    public final Object owner;
    public final Serializable key;

    /**
     * kind picks the behaviour. With 0, onFailure forwards work to the main thread. Any other value
     * treats owner as a MediaConfigManager and key as an appId string.
     */
    public ConfigCallback(Object mediaConfigManager, Serializable str, int i) {
        this.kind = i;
        this.owner = mediaConfigManager;
        this.key = str;
    }

    @Override
    public void onFailure(int code, String str, String str2) {
        int glFlag;
        switch (this.kind) {
            case 0:
                glFlag = GlContext.flag;
                ActionRunnable action = new ActionRunnable(this, 1);
                // The action therefore always runs on the main thread. A post still waiting on
                // this shared handler is dropped if FrameSyncTask's stop path clears the handler.
                Handler mainHandler = FpsCounter.mainHandler;
                // 已在主线程则直接执行，否则投递到主线程
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    action.run();
                } else {
                    FpsCounter.mainHandler.post(action);
                }
                break;
            default:
                // For a non-zero kind, failure only calls getClass on the owner. That throws
                // NullPointerException when owner is null and otherwise does nothing.
                glFlag = GlContext.flag;
                ((MediaConfigManager) this.owner).getClass();
                break;
        }
    }

    @Override
    public void onSuccess(String str) {
        int glFlag;
        switch (this.kind) {
            case 0:
                glFlag = GlContext.flag;
                break;
            default:
                glFlag = GlContext.flag;
                MediaConfigManager mediaConfigManager = (MediaConfigManager) this.owner;
                mediaConfigManager.getClass();
                String appId = (String) key;
                // If no entry exists for the appId, the body is discarded: nothing is parsed,
                // logged or saved.
                ConfigEntry configInfo = mediaConfigManager.getConfig(appId);
                if (configInfo != null) {
                    // The body passed to onSuccess is stored as the config text, parsed, and then
                    // persisted under the appId.
                    configInfo.json = str;
                    Log2.instance.d("parseJson mediaconfig, appid:" + configInfo.appId, str);
                    configInfo.config = ConfigParser.INSTANCE.parse(str, true);
                    Context context = (Context) mediaConfigManager.appContext;
                    if (context != null) {
                        String appId2 = configInfo.appId;
                        String config = configInfo.json;
                        if (context.getSharedPreferences("MediaConfigPreferences", 0) != null) {
                            SharedPreferences.Editor edit = context.getSharedPreferences("MediaConfigPreferences", 0).edit();
                            if (edit != null) {
                                edit.putString(appId2, config);
                                // commit writes synchronously, so this callback's thread blocks
                                // until the value is stored.
                                edit.commit();
                            }
                        }
                    }
                }
                break;
        }
    }

}
