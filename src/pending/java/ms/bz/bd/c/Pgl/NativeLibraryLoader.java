/*
 * Loads a native library at most once per loader. It first calls eb_2.hp with the name. On
 * UnsatisfiedLinkError it falls back to a file under the directory returned by l_2.hp. If that
 * file is missing, other files the ProcessInitializer filter accepts are deleted, and the
 * installer extracts the library for the loader's ABIs before System.load runs. Names that load
 * without error go into loadedLibraries, so repeat requests return at once.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.util.Log;

import com.lorradex.dnb.eb_2;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

import unnamed.StringConcat;

public final class NativeLibraryLoader {
    protected final LibraryLoading.Installer installer;

    protected final HashSet loadedLibraries = new HashSet();
    protected final LibraryLoading.Loader loader;
    /**
     * Rejects a null context, then delegates to loadLibrary with a fixed name and no version
     * suffix.
     */
    public final void load(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Given context is null");
        }

        Locale locale = Locale.US;
        loadLibrary(applicationContext, "", null);

    }

    /**
     * A non-empty third argument is appended after a dot to the file name: "libfoo.so" with "2"
     * gives "libfoo.so.2".
     */
    private void loadLibrary(Context applicationContext, String libraryName, String empty) {
        // Already-loaded names return immediately, so repeated calls are cheap.
        if (loadedLibraries.contains(libraryName)) {
            Locale locale = Locale.US;
            return;
        }
        try {

            loader.getClass();
            eb_2.hp(libraryName);
            // The name is recorded only after the call returns without a link error.
            loadedLibraries.add(libraryName);
            Locale locale = Locale.US;
            return;
        } catch (UnsatisfiedLinkError lsUnLe) {

            Log.getStackTraceString(lsUnLe);
            Locale locale = Locale.US;

            loader.getClass();

            String libName;
            // Names beginning with "lib" are used unchanged. Others go through
            // System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
            if (libraryName.startsWith("lib") && libraryName.endsWith("")) {
                libName = libraryName;
            } else {
                libName = System.mapLibraryName(libraryName);
            }

            // The target path under the lib directory; this exact file is loaded below whether or
            // not it needed installing.
            File installed = empty != null && empty.length() != 0 ? new File(com.lorradex.rz.l_2.hp(
                    applicationContext, "lib",0), StringConcat.concat(libName, ".", empty)) :
                    new File(com.lorradex.rz.l_2.hp(applicationContext, "lib",0), libName);
            // Cleanup and extraction run only when the target file is absent; an existing copy is
            // loaded directly.
            if (!installed.exists()) {
                File baseDir = com.lorradex.rz.l_2.hp(applicationContext, "lib" ,0);

                loader.getClass();

                String libName2;
                if (libraryName.startsWith("lib") && libraryName.endsWith("")) {
                    libName2 = libraryName;
                } else {
                    libName2 = System.mapLibraryName(libraryName);
                }

                File useImpl = empty != null && empty.length() != 0 ? new File(com.lorradex.rz.l_2.hp(
                        applicationContext, "lib", 0), StringConcat.concat(libName2, ".", empty)) :
                        new File(com.lorradex.rz.l_2.hp(applicationContext, "lib", 0), libName2);

                loader.getClass();

                String mappedName;
                if (!libraryName.startsWith("lib") || !libraryName.endsWith("")) {
                    mappedName = System.mapLibraryName(libraryName);
                } else {
                    mappedName = libraryName;
                }

                // remove stale copies of this library, keeping only the current target file
                File[] files = baseDir.listFiles(new ProcessInitializer(mappedName));
                // listFiles returns null when the directory is missing or unreadable, in which
                // case nothing is deleted.
                if (files != null) {

                    for (File file12 : files) {
                        // Every matching file except the current target is deleted.
                        if (!file12.getAbsolutePath().equals(useImpl.getAbsolutePath())) {
                            file12.delete();
                        }
                    }
                }

                LibraryLoading.Installer fileApk = installer;

                // These casts require the loader to be a DefaultLibraryLoader and the installer an
                // ApkInstaller.
                String[] jniEntry = ((DefaultLibraryLoader) loader).abis();
                loader.getClass();
                ((ApkInstaller) fileApk).install(
                        applicationContext,
                        jniEntry,
                        !libraryName.startsWith("lib") || !libraryName.endsWith("")
                                ? System.mapLibraryName(libraryName) : libraryName,
                        installed,
                        this);
            }
            LibraryLoading.Loader sTypeLoader = loader;
            String path = installed.getAbsolutePath();
            sTypeLoader.getClass();
            // System.load needs an absolute path. A failure here propagates to the caller, and the
            // name is recorded only on success.
            System.load(path);
            loadedLibraries.add(libraryName);
            Locale index = Locale.US;
        }
    }

    public NativeLibraryLoader(LibraryLoading.Loader libLoader, ApkInstaller bat) {
        loader = libLoader;
        installer = bat;
    }
}
