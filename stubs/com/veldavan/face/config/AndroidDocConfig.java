// Stand-in for the face-verification SDK's document config (com.veldavan.face.config.AndroidDocConfig).
package com.veldavan.face.config;

public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}
