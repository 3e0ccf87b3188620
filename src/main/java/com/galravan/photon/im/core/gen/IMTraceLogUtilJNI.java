/*
 * Routes registration of a trace-log listener to NativeIMClient.setTraceListener through the
 * static SetListener. The nested CppProxy wraps a nonzero native handle and releases it through
 * nativeDestroy at most once, either explicitly or from finalize.
 */
package com.galravan.photon.im.core.gen;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IMTraceLogUtilJNI {
    /**
     * Static forwarder. Nothing on the Java side stores the listener or checks it for null.
     */
    public static void SetListener(IMTraceLogUtilListener listener) {
        NativeIMClient.setTraceListener(listener);
    }

    public static final class CppProxy extends IMTraceLogUtilJNI
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Hides the outer SetListener, so a call written against IMTraceLogUtilJNI still reaches
         * NativeIMClient.setTraceListener.
         */
        public static native void SetListener(IMTraceLogUtilListener listener);

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The first call sees false and destroys the handle, and any later call, including the
            // one from finalize, skips.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
