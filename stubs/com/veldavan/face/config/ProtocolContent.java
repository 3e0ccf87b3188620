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
    /** The step that follows the current one: a client or document config; null when none follows. */
    public Object nextProtocol;

    /** Only single-protocol content is sent without the SDK's server. */
    public boolean hasMultiProtocol() {
        return false;
    }

    /** A protocol follows the current one only when the content names a next step. */
    public boolean hasNextProtocol() {
        return nextProtocol != null;
    }

    /** The name of the current step: the content's type. */
    public String getCurrentProtocolName() {
        return type;
    }

    public Object getCurrentProtocol() {
        return androidClientConfig != null ? androidClientConfig : docConfig;
    }
}
