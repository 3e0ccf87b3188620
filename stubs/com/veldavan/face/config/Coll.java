// Stand-in for the face-verification SDK's document collection config (com.veldavan.face.config.Coll).
package com.veldavan.face.config;

public class Coll {
    public String opType;
    public String multiLangVer;
    public Integer logUpload;
}
