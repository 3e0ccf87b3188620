// Stand-in for the face-verification SDK's action entry (com.veldavan.face.config.SDKAction).
package com.veldavan.face.config;

public class SDKAction {
    public String actionName;
}
