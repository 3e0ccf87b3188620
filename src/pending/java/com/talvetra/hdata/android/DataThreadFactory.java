/*
 * Thread factory whose mode is fixed at construction: 0 delegates to MDevice.createThread, 1
 * builds a plain named thread, and any other value builds a daemon thread.
 */
package com.talvetra.hdata.android;

import app.util2.TaskUtils;

import java.util.concurrent.ThreadFactory;

import app.session.StringDecoder;

public final class DataThreadFactory implements ThreadFactory {

    public final int t;

    public DataThreadFactory(int t) {
        this.t = t;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (t) {
            case 0:
                return MDevice.createThread(r);
            case 1:
                return new Thread(r, TaskUtils.nativeDecode(new byte[]{}));
            default:
                Thread t = new Thread(r, StringDecoder.decode(new byte[]{}));
                // Daemon threads don't keep the JVM alive.
                t.setDaemon(true);
                return t;
        }
    }
}
