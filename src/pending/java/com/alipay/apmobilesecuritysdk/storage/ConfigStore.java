/*
 * Stores string values encrypted with CryptoUtils under its current key, either in a named
 * SharedPreferences file or in a JSON object that FileReader2 reads for a given name. Reads return
 * null for blank input, a missing entry, failed decryption or any thrown error, so callers cannot
 * tell these cases apart. The two JSON-based methods lock on the class, so a read never overlaps a
 * merge, while the SharedPreferences methods take no lock.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import crypto.CryptoUtils;

import java.io.File;
import java.util.HashMap;

import app.media2.MediaUtils;

import org.json.JSONObject;

import store.Config;
import store.FileReader2;
import store.PrefsWriter;

import unnamed.StringUtils;

public class ConfigStore {
    /**
     * Returns null when the context is null, either name is blank, the stored entry is absent or
     * blank (getString falls back to ""), or decryption yields null; any exception is swallowed
     * the same way.
     */
    public static String readPrefsValue(Context context, String prefsName, String key) {
        String decrypted;
        try {
            if (context == null || MediaUtils.isBlank(prefsName) || MediaUtils.isBlank(key)) {
                return null;
            }
            String string = context.getSharedPreferences(prefsName, 0).getString(key, "");
            if (MediaUtils.isBlank(string) || (decrypted = CryptoUtils.decrypt(CryptoUtils.getKey(), string)) == null) {
                return null;
            }
            return decrypted;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Shares the class lock with saveConfigValue. Content that is not valid JSON makes the
     * JSONObject constructor throw, which lands in the catch and gives null rather than an error.
     */
    public static String readConfigValue(String name, String key) {
        synchronized (ConfigStore.class) {
            String readFile;
            String decrypt;
            try {
                if (!MediaUtils.isBlank(name)) {
                    if (!MediaUtils.isBlank(key)) {
                        readFile = FileReader2.readFile(name);
                        if (MediaUtils.isBlank(readFile)) {
                            return null;
                        }
                        JSONObject json = new JSONObject(readFile);
                        // An absent key becomes null here and is caught by the blank check below
                        // instead of letting getString throw.
                        readFile = !json.has(key) ? null : json.getString(key);
                        if (MediaUtils.isBlank(readFile)) {
                            return null;
                        }
                        decrypt = CryptoUtils.decrypt(CryptoUtils.getKey(), readFile);
                        if (decrypt == null) {
                            return null;
                        }
                        return decrypt;
                    }
                }
                return null;
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * Only the names and context are checked; value goes to encrypt as given, and a single-entry
     * map is handed to PrefsWriter so only this key is written. Failures are dropped silently.
     */
    public static void savePrefsValue(Context context, String prefsName, String key, String value) {
        String encrypt;
        try {
            if (!(MediaUtils.isBlank(prefsName) || MediaUtils.isBlank(key) || context == null)) {
                encrypt = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
                HashMap hashMap = new HashMap();
                hashMap.put(key, encrypt);
                PrefsWriter.write(context, prefsName, hashMap);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void saveConfigValue(String name, String key, String value) {
        synchronized (ConfigStore.class) {
            String readFile;
            File file;
            try {
                if (MediaUtils.isBlank(name) || MediaUtils.isBlank(key)) {
                    return;
                }
                readFile = FileReader2.readFile(name);
                JSONObject json = new JSONObject();
                // Unparseable existing content falls back to an empty object, so the new key
                // replaces the old data instead of aborting the merge.
                if (MediaUtils.isNotBlank(readFile)) {
                    try {
                        json = new JSONObject(readFile);
                    } catch (Exception e) {
                        json = new JSONObject();
                    }
                }
                json.put(key, CryptoUtils.encrypt(CryptoUtils.getKey(), value));
                readFile = json.toString();
                // Removes the copies kept in system properties and on external storage
                try {
                    System.clearProperty(name);
                } catch (Throwable ignored) {
                }
                if (Config.isEnabled()) {
                    // readFile is reused here to hold a path relative to the external storage
                    // directory, no longer JSON.
                    readFile = StringUtils.joinPath(new StringBuilder(".SystemConfig"), File.separator, name);
                    try {
                        if (Config.isEnabled()) {
                            file = new File(Environment.getExternalStorageDirectory(), readFile);
                            // Only a regular file is deleted; a directory with that name is left
                            // in place.
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
