/*
 * Uploads symbol data for a fixed set of system native libraries once, after startup. init posts a
 * task to the main looper with a 5-second delay, and that task moves the work onto a ThreadUtils
 * background thread. The work stops unless the network is wifi and a native crash has been
 * recorded. It then builds Symbols entries for the libraries not yet stored as uploaded, asks the
 * server which of them it still needs, and uploads those. The library paths the server already
 * has, and those just uploaded, are added to the uploaded set in RifleSharePreference. Each run
 * therefore skips paths recorded by earlier runs.
 */
package com.mm.rifle.symbols;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.a_2;

import com.mm.rifle.CrashLog;
import com.mm.rifle.Global;
import com.mm.rifle.NetworkUtil;
import com.mm.rifle.RifleApi;
import com.mm.rifle.RifleSharePreference;
import com.mm.rifle.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * upload system's mapping file(so) to server.
 */
public class SystemSymbolsUploader {

    /**
     * c++ standard lib.
     */
    private static final String XCC_UTIL_LIBCPP = "/system/lib/libc++.so";
    private static final String XCC_UTIL_LIBCPP_APEX = "/apex/com.android.runtime/lib/libc++.so";
    /**
     * bionic std C lib.
     */
    private static final String XCC_UTIL_LIBC = "/system/lib/libc.so";
    private static final String XCC_UTIL_LIBC_APEX = "/apex/com.android.runtime/lib/bionic/libc.so";
    /**
     * ART virtual machine lib.
     */
    private static final String XCC_UTIL_LIBART = "/system/lib/libart.so";
    private static final String XCC_UTIL_LIBART_APEX = "/apex/com.android.runtime/lib/libart.so";
    /**
     * android GPU.
     */
    private static final String XCC_UTIL_GLESV2 = "/system/vendor/lib/egl/libGLESv2_adreno.so";
    /**
     * Both the older /system paths and the /apex runtime paths are listed. Paths that a_2.B
     * rejects are removed in getSystemLibsWhichNeedUpload.
     */
    private static final String[] SYSTEM_LIBS_ARRAY = new String[]{
            XCC_UTIL_LIBC, XCC_UTIL_LIBCPP, XCC_UTIL_LIBART, XCC_UTIL_GLESV2, XCC_UTIL_LIBC_APEX, XCC_UTIL_LIBCPP_APEX, XCC_UTIL_LIBART_APEX
    };

    public static class Holder {
        private static final SystemSymbolsUploader Instance = new SystemSymbolsUploader();

        private Holder() {
        }
    }

    /**
     * Makes every init call after the first do nothing. It is not reset anywhere.
     */
    private boolean isInit;

    private SystemSymbolsUploader() {

    }

    public static SystemSymbolsUploader getInstance() {
        return Holder.Instance;
    }

    public void init() {
        if (isInit) {
            return;
        }

        isInit = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!"wifi".equals(NetworkUtil.getNetwork(Global.context))) {
                                return;
                            }

                            boolean happen = RifleSharePreference.happenNativeCrash();
                            if (!happen) {
                                return;
                            }

                            Symbols[] symbolsArray = buildSystemSymbolsInfo();
                            if (symbolsArray == null) {
                                CrashLog.d("symbolsArray: null");
                                return;
                            }

                            // The returned array is treated as the subset of symbolsArray the
                            // server still needs, and it is what gets uploaded. A null result ends
                            // the run without changing stored state.
                            Symbols[] result = RifleApi.checkSystemSymbolsIsUpload(symbolsArray);
                            if (result == null) {
                                CrashLog.d("check system symbols error");
                                return;
                            }
                            CrashLog.d("checkSystemSymbolsIsUpload: result: %s", Arrays.toString(result));
                            // The libraries the server already has are recorded before the upload,
                            // so they are remembered even if the upload fails.
                            updateLocalPreference(symbolsArray, result);

                            if (result.length == 0) {
                                return;
                            }

                            Symbols[] upload = RifleApi.uploadSystemSymbols(result);
                            CrashLog.d("uploaded: %s", Arrays.toString(upload));
                            // A null or empty upload result records nothing.
                            updateLocalPreference(upload);
                        } catch (Throwable e) {
                            CrashLog.printErrStackTrace(e);
                        }
                    }
                });
            }
        }, 5000L);
    }

    /**
     * Returns null only when getUUID does; an empty array is passed on as-is. Each entry must come
     * back with libName set, because substring is called on it. For example, "/system/lib/libc.so"
     * gives the simpleLibName "libc.so".
     */
    private Symbols[] buildSystemSymbolsInfo() {
        Symbols[] symbolsArray = getUUID(getSystemLibsWhichNeedUpload());
        if (symbolsArray == null) {
            return null;
        }
        for (Symbols symbols : symbolsArray) {
            String libName = symbols.getLibName();
            symbols.setSimpleLibName(libName.substring(libName.lastIndexOf("/") + 1));
            symbols.setType(Symbols.TYPE_SYSTEM);
        }
        return symbolsArray;
    }

    /**
     * A null a never matches, so a local entry with a null uuid is never found in the server list.
     */
    private boolean compare(String a, String b) {
        return a != null && a.equals(b);
    }

    private String[] getSystemLibsWhichNeedUpload() {
        Set<String> uploaded = RifleSharePreference.getUploadSymbols();
        List<String> list = new ArrayList<>();
        for (String systemLib : SYSTEM_LIBS_ARRAY) {
            // When no uploaded set has been saved yet, every listed path is a candidate.
            if (uploaded == null || !uploaded.contains(systemLib)) {
                list.add(systemLib);
            }
        }

        // The loop goes backwards so that removing an index does not shift entries that have not
        // been checked yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            String lib = list.get(i);
            if (!a_2.B(lib)) {
                CrashLog.d("system lib: %s do not exits", lib);
                list.remove(i);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Records the local entries whose uuid is missing from net, that is, the ones the server
     * already has. For example, with local A, B, C and net [B], A and C are recorded. If net is
     * empty, every local entry is recorded. If net has as many entries as local, the server needs
     * all of them and nothing is recorded.
     */
    private void updateLocalPreference(Symbols[] local, Symbols[] net) {
        if (local == null || net == null) {
            return;
        }

        if (net.length == 0) {
            updateLocalPreference(local);
        } else {
            if (net.length == local.length) {
                return;
            }
        }

        List<Symbols> list = new ArrayList<>();
        for (Symbols l : local) {
            boolean exits = false;
            for (Symbols s : net) {
                if (compare(l.getUuid(), s.getUuid())) {
                    exits = true;
                    break;
                }
            }
            if (!exits) {
                list.add(l);
            }
        }

        if (!list.isEmpty()) {
            updateLocalPreference(list.toArray(new Symbols[0]));
        }
    }

    /**
     * Merges the libName paths into the stored uploaded set and saves it only when at least one
     * path was new, which avoids a needless write.
     */
    private void updateLocalPreference(Symbols[] systemSymbols) {
        if (systemSymbols == null || systemSymbols.length == 0) {
            return;
        }

        boolean updatePreference = false;
        Set<String> uploaded = RifleSharePreference.getUploadSymbols();
        if (uploaded == null) {
            uploaded = new HashSet<>();
        }

        for (Symbols symbols : systemSymbols) {
            // The set stores full library paths, not uuids, and those paths are what
            // getSystemLibsWhichNeedUpload compares against.
            boolean add = uploaded.add(symbols.getLibName());
            if (add) {
                CrashLog.d("updateLocalPreference: %s", symbols.getLibName());
            }
            updatePreference |= add;
        }

        if (updatePreference) {
            RifleSharePreference.saveUploadSymbols(uploaded);
        }
    }

    private native Symbols[] getUUID(String... libPath);
}
