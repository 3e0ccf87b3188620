// Stand-in for the face-verification SDK's scene config (com.veldavan.face.config.SceneEnv), part of the
// protocol its server sends: sysTime is the server's time in milliseconds.
package com.veldavan.face.config;

public class SceneEnv {
    public String sysTime;
}
