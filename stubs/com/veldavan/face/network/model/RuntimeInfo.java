// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.RuntimeInfo): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class RuntimeInfo {
    public String hash;
    public String algVerison;
}
