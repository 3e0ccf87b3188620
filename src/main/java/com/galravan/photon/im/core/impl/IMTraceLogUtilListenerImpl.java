/*
 * Routes logging and tracing callbacks from the native layer into the Java side. init creates one
 * shared instance and registers it with IMTraceLogUtilJNI; after that, error and info messages go
 * to LogUtil and trace spans go to the Trace singleton.
 */
package com.galravan.photon.im.core.impl;

import com.galravan.photon.im.Trace;
import com.galravan.photon.im.core.gen.IMTraceLogUtilJNI;
import com.galravan.photon.im.core.gen.IMTraceLogUtilListener;
import com.galravan.photon.im.utils.LogUtil;

import java.util.HashMap;

public class IMTraceLogUtilListenerImpl extends IMTraceLogUtilListener {


    private static IMTraceLogUtilListenerImpl imTraceLogUtilListener;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    private static IMTraceLogUtilListenerImpl getInstance() {
        if (imTraceLogUtilListener == null) {
            synchronized (IMTraceLogUtilListenerImpl.class) {
                if (imTraceLogUtilListener == null) {
                    imTraceLogUtilListener = new IMTraceLogUtilListenerImpl();
                }
            }
        }
        return imTraceLogUtilListener;
    }


    /**
     * Calling init more than once registers the same instance again, since getInstance only
     * creates it the first time.
     */
    public static void init() {
        IMTraceLogUtilJNI.SetListener(getInstance());
    }

    @Override
    public void ErrorLog(String s) {
        // An empty tag is passed, so these entries carry only the message text.
        LogUtil.e("", s);
    }

    @Override
    public void InfoLog(String s) {
        LogUtil.i("", s);
    }

    @Override
    public void traceLog(HashMap<String, String> tagMap, String metic) {

        // Forwards the tag map and metric name unchanged to the Trace singleton.
        Trace.getInstance().TraceSpanCplusplus(tagMap, metic);

    }
}
