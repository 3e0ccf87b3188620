// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.BisBehavLog): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class BisBehavLog {
    private BisBehavCommon behavCommon;

    public BisBehavCommon getBehavCommon() {
        return behavCommon;
    }

    public void setBehavCommon(BisBehavCommon behavCommon) {
        this.behavCommon = behavCommon;
    }
    private java.util.List<BisBehavTask> behavTask;

    public java.util.List<BisBehavTask> getBehavTask() {
        return behavTask;
    }

    public void setBehavTask(java.util.List<BisBehavTask> behavTask) {
        this.behavTask = behavTask;
    }
    private BisBehavToken behavToken;

    public BisBehavToken getBehavToken() {
        return behavToken;
    }

    public void setBehavToken(BisBehavToken behavToken) {
        this.behavToken = behavToken;
    }
    private BisClientInfo clientInfo;

    public BisClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(BisClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
