package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mmfilelog.MMFileRegistry;
import mmfilelog.WriteTask;

/**
 * Stand-in for the MMFile SDK writer (native, obfuscated as b): appends each line, as plain text,
 * to logDir/filePrefix_yyyyMMdd_0.xlog of the task registered for the tag; unregistered tags are dropped.
 */
public final class b {
    private b() {
    }

    public static synchronized void d(String tag, String line) {
        WriteTask task = MMFileRegistry.registered.get(tag);
        if (task == null || task.config == null || task.config.logDir == null) {
            return;
        }
        FileWriteConfig config = task.config;
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(config.logDir, config.filePrefix + "_" + day + "_0.xlog");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException ignore) {
        }
    }
}
