package com.galravan.runtime;

/** Stand-in for the maker's native runtime library (not served): its 64-bit start is a no-op here. */
public final class RuntimeNative {
    public static void nativeRun64bit() {
    }
}
