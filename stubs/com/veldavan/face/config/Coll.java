// Stand-in for the face-verification SDK's document collection config (com.veldavan.face.config.Coll).
package com.veldavan.face.config;

public class Coll {
    public String opType;
    public String multiLangVer;
    public Integer logUpload;
    // The face capture's retry limit, countdown seconds and captured-frame limit.
    public int retry = 4;
    public int time = 20;
    public int captureFrameLimit;

    public int getCaptureFrameLimit() { return captureFrameLimit; }
}
