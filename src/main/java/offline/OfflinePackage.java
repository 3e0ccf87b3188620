/*
 * Describes one offline package directory. setPath fixes the file locations and loads the config.
 * The id and version are reported only while config.json exists and is non-empty. loadVerifyJson
 * records a force-check result and parses verify.json only when the host config and that result
 * both allow it.
 */
package offline;

import app.core4.AppHelper;
import app.common2.DeviceInfo;
import hostsafety.MkHostConfig;
import logging.LogUtil2;
import mk.offline.MkWebUtils;

import java.io.File;
import java.io.IOException;

import kotlin.text.Regex;

import org.json.JSONObject;

public final class OfflinePackage {
    public File configFile;
    public OfflineConfig config;
    public String errorMessage;
    public BrowserActivityHolder forceCheckResult;
    public final String path;
    public File signatureFile;
    public File verifyFile;
    public JSONObject verifyJson;

    public OfflinePackage(String str) {
        this.path = str;
    }

    /**
     * True only when a host config exists, it enables force checks, and the stored result has
     * checkResult 1.
     */
    public final boolean isForceCheckEnabled() {
        BrowserActivityHolder browserActivityHolder;
        MkHostConfig hostConfig = MkWebUtils.INSTANCE.getHostConfig();
        return hostConfig != null && hostConfig.enableForceCheckOfflinePackage() && (browserActivityHolder = this.forceCheckResult) != null && browserActivityHolder.checkResult == 1;
    }

    public final String getPackageId() {
        OfflineConfig packageConfig;
        File file = this.configFile;
        // For example, a missing or zero-length config.json gives "" even if config was loaded
        // earlier.
        return (file == null || !file.exists() || this.configFile.length() <= 0 || (packageConfig = this.config) == null) ? "" : packageConfig.id;
    }

    public final long getVersion() {
        OfflineConfig packageConfig;
        File file = this.configFile;
        // The same checks as getPackageId; if any check fails, the version is 0.
        if (file == null || !file.exists() || this.configFile.length() <= 0 || (packageConfig = this.config) == null) {
            return 0L;
        }
        return packageConfig.version;
    }

    public final void loadVerifyJson(BrowserActivityHolder browserActivityHolder) {
        // Stored before the check because isForceCheckEnabled reads this field. setPath must run
        // first so that verifyFile is set. A failed read or parse is printed and leaves verifyJson
        // unchanged.
        this.forceCheckResult = browserActivityHolder;
        if (isForceCheckEnabled()) {
            try {
                this.verifyJson = new JSONObject(DeviceInfo.readFile(this.verifyFile));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void setPath(String str) {
        // The directory given here, not the constructor's path, fixes every file location.
        this.errorMessage = str;
        Regex regex = OfflineUtilsKt.getVersionPattern();
        this.verifyFile = new File(str, "verify.json");
        new File(this.errorMessage, "verify.sign");
        this.configFile = new File(this.errorMessage, "config.json");
        new File(this.errorMessage, "verify.signature");
        try {
            this.config = AppHelper.loadOfflineConfig(this.errorMessage);
        } catch (IOException e) {
            LogUtil2.getInstance().getClass();
            LogUtil2.logError(e);
        }
    }
}
