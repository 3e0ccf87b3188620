/*
 * Plugin that wraps an IOCanaryCore built from the supplied config. init records the package name
 * in StringDecoder and creates the core; start and stop call the base plugin first and then the
 * core. init must run before start or stop, because the core only exists after it.
 */
package seltaro;

import android.app.Application;

import com.tencent.matrix.iocanary.core.IOCanaryCore;

import app.session.StringDecoder;
import ioconfig.IOCanaryConfig;
import plugin.BasePlugin;
import plugin.PluginCallback;

public final class SeltaRoModule extends BasePlugin {
    public IOCanaryCore canaryCore;
    public final IOCanaryConfig config;

    public SeltaRoModule(IOCanaryConfig config) {
        this.config = config;
    }

    @Override
    public void init(Application application, PluginCallback pluginConfig) {
        super.init(application, pluginConfig);
        // The package name is set only while still null, so the first initialised application's
        // name is kept.
        if (StringDecoder.packageName == null) {
            StringDecoder.packageName = application.getPackageName();
        }
        canaryCore = new IOCanaryCore(this);
    }


    @Override
    public void start() {
        super.start();
        canaryCore.start();
    }

    @Override
    public void stop() {
        super.stop();
        canaryCore.stop();
    }

    @Override
    public String getTag() {
        return "";
    }
}
