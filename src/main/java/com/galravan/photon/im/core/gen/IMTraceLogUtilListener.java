package com.galravan.photon.im.core.gen;

import java.util.HashMap;

/** djinni listener the IM core calls with its logs and trace spans. */
public abstract class IMTraceLogUtilListener {
    public abstract void ErrorLog(String log);

    public abstract void InfoLog(String log);

    public abstract void traceLog(HashMap<String, String> tagMap, String metric);
}
