// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the uploader of the crash records
// left under the crash dir (one folder a crash, as the crash persister writes them): each is zipped
// and sent through RifleApi.uploadCrash on the worker, and deleted once the server answers 10000.
package com.mm.rifle;

import com.mm.rifle.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public final class CrashUploader {
    public static void handleLocalFiles() {
        ThreadUtils.execute(CrashUploader::uploadAll);
    }

    private static void uploadAll() {
        File[] crashes = Global.crashHomeDir == null ? null : new File(Global.crashHomeDir).listFiles(File::isDirectory);
        if (crashes == null) return;
        for (File crash : crashes) {
            File zip = new File(CrashUtil.getCacheDir(), crash.getName() + ".zip");
            try {
                zip.getParentFile().mkdirs();
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    for (File part : crash.listFiles()) {
                        ZipUtils.compress(part, out, crash.getName() + "/" + part.getName(), false);
                    }
                }
                Response response = RifleApi.uploadCrash(zip);
                if (response.isSuccessful() && new JSONObject(response.getResponseStr()).optInt("code") == 10000) {
                    for (File part : crash.listFiles()) part.delete();
                    crash.delete();
                }
            } catch (Exception e) {
                CrashLog.printErrStackTrace(e);
            } finally {
                zip.delete();
            }
        }
    }
}
