// Stand-in for the face-verification SDK's protocol content (com.veldavan.face.config.ProtocolContent).
package com.veldavan.face.config;

public class ProtocolContent {
    public String token;
    public int sampleMode;
    public String type;
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public OSSConfig dtOSSConfig;
    public SolutionConfig solutionConfig;

    /** Only single-protocol content is sent without the SDK's server. */
    public boolean hasMultiProtocol() {
        return false;
    }

    /** With single-protocol content no protocol follows the current one. */
    public boolean hasNextProtocol() {
        return false;
    }

    public Object getCurrentProtocol() {
        return androidClientConfig != null ? androidClientConfig : docConfig;
    }
}
