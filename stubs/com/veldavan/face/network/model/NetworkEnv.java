// Stand-in for the face-verification SDK's server environment (com.veldavan.face.network.model.NetworkEnv).
package com.veldavan.face.network.model;

public class NetworkEnv {
    /** The verification server's base URL, and the app's key and secret there. */
    public String safHost;
    public String appKey;
    public String appSecret;
}
