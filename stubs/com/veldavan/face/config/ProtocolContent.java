// Stand-in for the face-verification SDK's protocol content (com.veldavan.face.config.ProtocolContent).
package com.veldavan.face.config;

public class ProtocolContent {
    public String token;
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public OSSConfig dtOSSConfig;
}
