package storage;

import java.io.File;

import app.core4.AppHelper;

/** The MK web library's folders, all under the app's files dir in "mk/"; offline packages sit in "mk/offline/<bid>/<x-version>/<version>". */
public final class AppDirs {
    public static File getDir(String name) {
        return new File(new File(AppHelper.application.getFilesDir(), "mk"), name);
    }

    public static File getPackageRoot() {
        return getDir("offline");
    }

    /** Where packages unzip: the package root (PatchAction adds bid/x-version/version). */
    public static File patchDir() {
        return getPackageRoot();
    }

    public static void ensureDir(File dir) {
        if (dir != null && !dir.exists()) dir.mkdirs();
    }
}
