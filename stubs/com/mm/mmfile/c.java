package com.mm.mmfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the MMFile SDK's file manager (native, obfuscated as c): a holds the log files
 * waiting for upload, guarded by e. The stand-in writer (b) appends plain text and queues nothing.
 */
public final class c {
    public final List a = new ArrayList();
    public final ReentrantLock e = new ReentrantLock();
}
