package com.mm.mmfile;

import mmfilelog.LibraryLoader;
import mmfilelog.MMFileRegistry;
import mmfilelog.WriteTask;

/** Stand-in for the MMFile SDK (native log files): registers write tasks by tag; needs no native library. */
public final class MMFileManager {
    private MMFileManager() {
    }

    public static void setLibraryLoader(LibraryLoader loader) {
    }

    public static void register(WriteTask task) {
        for (String tag : task.tags) {
            MMFileRegistry.registered.put(tag, task);
        }
    }
}
