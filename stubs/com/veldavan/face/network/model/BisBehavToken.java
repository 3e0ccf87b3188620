// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.BisBehavToken): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class BisBehavToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    private int sampleMode;

    public int getSampleMode() {
        return sampleMode;
    }

    public void setSampleMode(int sampleMode) {
        this.sampleMode = sampleMode;
    }
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
