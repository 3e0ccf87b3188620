/*
 * Carries one message's data as a value object: every field is final, set only by the constructor,
 * and read back through a getter or toString. Fields are package-private, so any class in this
 * package may read them directly instead of through the getters. References are stored as given.
 * The xCustomData array is shared with whoever built the object, so writes to it show through
 * getCustomData. The class overrides neither equals nor hashCode, so two instances with identical
 * contents are still unequal and hash by identity.
 */
package com.galravan.photon.im.core.gen;

public final class MessageCross {
    
    /*package*/ final String xId;
    
    /*package*/ final String xChatWith;
    
    /*package*/ final String xFrom;
    
    /*package*/ final String xTo;
    
    /*package*/ final long xTime;
    
    /*package*/ final MessageTypeCross xMessageType;
    
    /*package*/ final MessageStatusCross xStatus;
    
    /*package*/ final ChatTypeCross xChatType;
    
    /*package*/ final String xContent;
    
    /*package*/ final String xSnippetContent;
    
    /*package*/ final String xNotic;
    
    /*package*/ final long xMediaTime;
    
    /*package*/ final double xWhRatio;
    
    /*package*/ final String xFileurl;
    
    /*package*/ final String xThumbUrl;
    
    /*package*/ final String xLocalFile;
    
    /*package*/ final long xFileSize;
    
    /*package*/ final FileHashAlgCross xFileHashAlg;
    
    /*package*/ final String xFileHash;
    
    /*package*/ final boolean xLocalMediaPlayed;
    
    /*package*/ final String xExtra;
    
    /*package*/ final boolean xRemainHistory;
    
    /*package*/ final CoordSystemCross xCoordSystem;
    
    /*package*/ final String xAddress;
    
    /*package*/ final String xDetailedAddress;
    
    /*package*/ final double xLng;
    
    /*package*/ final double xLat;
    
    /*package*/ final int xCustomArg1;
    
    /*package*/ final int xCustomArg2;
    
    /*package*/ final byte[] xCustomData;
    
    /*package*/ final long xCustomDataSize;
    
    /*package*/ final boolean xUnSavemsg;
    
    /*package*/ final AtTypeCross xAtInfo;
    
    /**
     * Arguments are positional and follow the field order. Neighbours of the same type, such as
     * xFrom and xTo or xLng and xLat, can be swapped by mistake and still compile. No argument is
     * validated or null-checked, so null strings and enums are stored as null.
     */
    public MessageCross(
            String xId,
            String xChatWith,
            String xFrom,
            String xTo,
            long xTime,
            MessageTypeCross xMessageType,
            MessageStatusCross xStatus,
            ChatTypeCross xChatType,
            String xContent,
            String xSnippetContent,
            String xNotic,
            long xMediaTime,
            double xWhRatio,
            String xFileurl,
            String xThumbUrl,
            String xLocalFile,
            long xFileSize,
            FileHashAlgCross xFileHashAlg,
            String xFileHash,
            boolean xLocalMediaPlayed,
            String xExtra,
            boolean xRemainHistory,
            CoordSystemCross xCoordSystem,
            String xAddress,
            String xDetailedAddress,
            double xLng,
            double xLat,
            int xCustomArg1,
            int xCustomArg2,
            byte[] xCustomData,
            long xCustomDataSize,
            boolean xUnSavemsg,
            AtTypeCross xAtInfo)
    {
        this.xId = xId;
        this.xChatWith = xChatWith;
        this.xFrom = xFrom;
        this.xTo = xTo;
        this.xTime = xTime;
        this.xMessageType = xMessageType;
        this.xStatus = xStatus;
        this.xChatType = xChatType;
        this.xContent = xContent;
        this.xSnippetContent = xSnippetContent;
        this.xNotic = xNotic;
        this.xMediaTime = xMediaTime;
        this.xWhRatio = xWhRatio;
        this.xFileurl = xFileurl;
        this.xThumbUrl = xThumbUrl;
        this.xLocalFile = xLocalFile;
        this.xFileSize = xFileSize;
        this.xFileHashAlg = xFileHashAlg;
        this.xFileHash = xFileHash;
        this.xLocalMediaPlayed = xLocalMediaPlayed;
        this.xExtra = xExtra;
        this.xRemainHistory = xRemainHistory;
        this.xCoordSystem = xCoordSystem;
        this.xAddress = xAddress;
        this.xDetailedAddress = xDetailedAddress;
        this.xLng = xLng;
        this.xLat = xLat;
        this.xCustomArg1 = xCustomArg1;
        this.xCustomArg2 = xCustomArg2;
        // Keeps the caller's array reference, not a copy. xCustomDataSize is stored independently
        // and never checked against xCustomData.length.
        this.xCustomData = xCustomData;
        this.xCustomDataSize = xCustomDataSize;
        this.xUnSavemsg = xUnSavemsg;
        this.xAtInfo = xAtInfo;
    }

    public String getAddress() {
        return xAddress;
    }

    public AtTypeCross getAtInfo() {
        return xAtInfo;
    }

    public ChatTypeCross getChatType() {
        return xChatType;
    }

    public String getChatWith() {
        return xChatWith;
    }

    public String getContent() {
        return xContent;
    }

    public CoordSystemCross getCoordSystem() {
        return xCoordSystem;
    }

    public int getCustomArg1() {
        return xCustomArg1;
    }

    public int getCustomArg2() {
        return xCustomArg2;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this message's
     * data.
     */
    public byte[] getCustomData() {
        return xCustomData;
    }

    /**
     * Returned as given to the constructor, not derived from the array. A 4-byte array built with
     * size 10 still reports 10 here.
     */
    public long getCustomDataSize() {
        return xCustomDataSize;
    }

    public String getDetailedAddress() {
        return xDetailedAddress;
    }

    public String getExtra() {
        return xExtra;
    }

    public String getFileHash() {
        return xFileHash;
    }

    public FileHashAlgCross getFileHashAlg() {
        return xFileHashAlg;
    }

    public long getFileSize() {
        return xFileSize;
    }

    public String getFileurl() {
        return xFileurl;
    }

    public String getFrom() {
        return xFrom;
    }

    public String getId() {
        return xId;
    }

    public double getLat() {
        return xLat;
    }

    public double getLng() {
        return xLng;
    }

    public String getLocalFile() {
        return xLocalFile;
    }

    public boolean getLocalMediaPlayed() {
        return xLocalMediaPlayed;
    }

    public long getMediaTime() {
        return xMediaTime;
    }

    public MessageTypeCross getMessageType() {
        return xMessageType;
    }

    public String getNotic() {
        return xNotic;
    }

    public boolean getRemainHistory() {
        return xRemainHistory;
    }

    public String getSnippetContent() {
        return xSnippetContent;
    }

    public MessageStatusCross getStatus() {
        return xStatus;
    }

    public String getThumbUrl() {
        return xThumbUrl;
    }

    public long getTime() {
        return xTime;
    }

    public String getTo() {
        return xTo;
    }

    public boolean getUnSavemsg() {
        return xUnSavemsg;
    }

    public double getWhRatio() {
        return xWhRatio;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on each field. A null field prints as "null", and
        // xCustomData prints as the array's type and identity hash, such as "[B@" followed by hex
        // digits, never its bytes.
        return "MessageCross{" +
                "xId=" + xId +
                ",xChatWith=" + xChatWith +
                ",xFrom=" + xFrom +
                ",xTo=" + xTo +
                ",xTime=" + xTime +
                ",xMessageType=" + xMessageType +
                ",xStatus=" + xStatus +
                ",xChatType=" + xChatType +
                ",xContent=" + xContent +
                ",xSnippetContent=" + xSnippetContent +
                ",xNotic=" + xNotic +
                ",xMediaTime=" + xMediaTime +
                ",xWhRatio=" + xWhRatio +
                ",xFileurl=" + xFileurl +
                ",xThumbUrl=" + xThumbUrl +
                ",xLocalFile=" + xLocalFile +
                ",xFileSize=" + xFileSize +
                ",xFileHashAlg=" + xFileHashAlg +
                ",xFileHash=" + xFileHash +
                ",xLocalMediaPlayed=" + xLocalMediaPlayed +
                ",xExtra=" + xExtra +
                ",xRemainHistory=" + xRemainHistory +
                ",xCoordSystem=" + xCoordSystem +
                ",xAddress=" + xAddress +
                ",xDetailedAddress=" + xDetailedAddress +
                ",xLng=" + xLng +
                ",xLat=" + xLat +
                ",xCustomArg1=" + xCustomArg1 +
                ",xCustomArg2=" + xCustomArg2 +
                ",xCustomData=" + xCustomData +
                ",xCustomDataSize=" + xCustomDataSize +
                ",xUnSavemsg=" + xUnSavemsg +
                ",xAtInfo=" + xAtInfo +
                "}";
    }

}
