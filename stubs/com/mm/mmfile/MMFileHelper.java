package com.mm.mmfile;

/** Stand-in for the MMFile SDK (native log files): b writes through at once, so flush has nothing left. */
public final class MMFileHelper {
    private MMFileHelper() {
    }

    public static void flush(String tag) {
    }
}
