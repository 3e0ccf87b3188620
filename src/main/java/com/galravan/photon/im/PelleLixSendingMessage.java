/*
 * Record of one outgoing message held in PelleLixHelper's sending queue until it is removed: its
 * id, the session it belongs to, the payload bytes with their stated size, and an optional send
 * callback.
 */
package com.galravan.photon.im;

import androidx.annotation.NonNull;

/**
 * 公用
 */
class PelleLixSendingMessage implements Cloneable{

    public String id;
    public String chatWith;
    public int chatType;

    public PelleLixClient.PelleLixSendCallback callback;
    public byte[] pbData;
    public long pbDataSize;

    public PelleLixSendingMessage(String id, String chatWith,int chatType, byte[] pbData, long pbDataSize){
        this.id = id;
        this.chatWith = chatWith;
        this.chatType = chatType;

        this.pbData = pbData;
        this.pbDataSize = pbDataSize;
        this.callback = null;
    }

    public PelleLixSendingMessage(String id, String chatWith, int chatType, byte[] pbData, long pbDataSize, PelleLixClient.PelleLixSendCallback callback){
        this.id = id;
        this.chatWith = chatWith;
        this.chatType = chatType;

        this.pbData = pbData;
        this.pbDataSize = pbDataSize;
        this.callback = callback;
    }

    /**
     * Leaves pbData and callback null and chatType 0.
     */
    public PelleLixSendingMessage() {
        this.id = "";
        this.chatWith = "";
    }

    @Override
    @NonNull
    public PelleLixSendingMessage clone() throws CloneNotSupportedException {
        // Builds a new object without calling super.clone, so it never throws the declared
        // exception; the byte array and callback are shared, not copied.
        return new PelleLixSendingMessage(this.id, this.chatWith, this.chatType, this.pbData, this.pbDataSize, this.callback);
    }
}
