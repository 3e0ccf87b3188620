/*
 * Bundles a message id, a peer, a chat type and a payload given as an array plus a separate size,
 * set once and read through getters. The array is stored and returned by reference, not copied.
 */
package com.galravan.photon.im.core.gen;

public final class SendingMessageCross {
    
    /*package*/ final String xId;
    
    /*package*/ final String xChatWith;
    
    /*package*/ final ChatTypeCross xChatType;
    
    /*package*/ final byte[] xPbData;
    
    /*package*/ final long xPbDatasize;
    
    /**
     * No checks are made: null values are kept and xPbDatasize is not compared with
     * xPbData.length.
     */
    public SendingMessageCross(
            String xId,
            String xChatWith,
            ChatTypeCross xChatType,
            byte[] xPbData,
            long xPbDatasize)
    {
        this.xId = xId;
        this.xChatWith = xChatWith;
        this.xChatType = xChatType;
        // Keeps the caller's array, so changes to it after construction remain visible here.
        this.xPbData = xPbData;
        this.xPbDatasize = xPbDatasize;
    }

    public ChatTypeCross getChatType() {
        return xChatType;
    }

    public String getChatWith() {
        return xChatWith;
    }

    public String getId() {
        return xId;
    }

    /**
     * Hands out the stored array itself, not a copy.
     */
    public byte[] getPbData() {
        return xPbData;
    }

    /**
     * Reported exactly as passed in. An empty array built with size 5 still returns 5.
     */
    public long getPbDatasize() {
        return xPbDatasize;
    }

    @Override
    public String toString() {
        // xPbData prints as the array's type and identity hash, not its contents.
        return "SendingMessageCross{" +
                "xId=" + xId +
                ",xChatWith=" + xChatWith +
                ",xChatType=" + xChatType +
                ",xPbData=" + xPbData +
                ",xPbDatasize=" + xPbDatasize +
                "}";
    }

}
