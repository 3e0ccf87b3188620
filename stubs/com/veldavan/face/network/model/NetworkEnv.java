// Stand-in for the face-verification SDK's server environment (com.veldavan.face.network.model.NetworkEnv).
package com.veldavan.face.network.model;

public class NetworkEnv {
}
