/*
 * Holds the criteria of a message query as final fields set once by the constructor. These are
 * sender and receiver, type and status lists, an extra key and value with match modes, a time
 * range, an anchor message and a size. Both lists are stored by reference, so later changes to
 * them show through the getters and toString. Nothing is validated: the begin time may exceed the
 * end time, xSize may be zero or negative, and any field may be null.
 */
package com.galravan.photon.im.core.gen;

import java.util.ArrayList;

public final class MessageQueryParameterCross {
    
    /*package*/ final String xFrom;
    
    /*package*/ final String xTo;
    
    /*package*/ final ArrayList<MessageTypeCross> xMessageTypeList;
    
    /*package*/ final ArrayList<MessageStatusCross> xMessageStatusList;
    
    /*package*/ final String xExtraKey;
    
    /*package*/ final String xExtraValue;
    
    /*package*/ final MatchTypeCross xMatchType;
    
    /*package*/ final MatchNullTypeCross xMatchNullType;
    
    /*package*/ final long xBeginTimeStamp;
    
    /*package*/ final long xEndTimeStamp;
    
    /*package*/ final String xAnchorMsgId;
    
    /*package*/ final boolean xBeforeAnchor;
    
    /*package*/ final int xSize;
    
    /**
     * Arguments are positional in field order. xFrom and xTo, xExtraKey and xExtraValue, and
     * xBeginTimeStamp and xEndTimeStamp are same-typed pairs that swap silently.
     */
    public MessageQueryParameterCross(
            String xFrom,
            String xTo,
            ArrayList<MessageTypeCross> xMessageTypeList,
            ArrayList<MessageStatusCross> xMessageStatusList,
            String xExtraKey,
            String xExtraValue,
            MatchTypeCross xMatchType,
            MatchNullTypeCross xMatchNullType,
            long xBeginTimeStamp,
            long xEndTimeStamp,
            String xAnchorMsgId,
            boolean xBeforeAnchor,
            int xSize)
    {
        this.xFrom = xFrom;
        this.xTo = xTo;
        // The caller's list object is kept as is, so it stays shared with the caller.
        this.xMessageTypeList = xMessageTypeList;
        this.xMessageStatusList = xMessageStatusList;
        this.xExtraKey = xExtraKey;
        this.xExtraValue = xExtraValue;
        this.xMatchType = xMatchType;
        this.xMatchNullType = xMatchNullType;
        this.xBeginTimeStamp = xBeginTimeStamp;
        this.xEndTimeStamp = xEndTimeStamp;
        this.xAnchorMsgId = xAnchorMsgId;
        this.xBeforeAnchor = xBeforeAnchor;
        this.xSize = xSize;
    }

    public String getAnchorMsgId() {
        return xAnchorMsgId;
    }

    public boolean getBeforeAnchor() {
        return xBeforeAnchor;
    }

    public long getBeginTimeStamp() {
        return xBeginTimeStamp;
    }

    public long getEndTimeStamp() {
        return xEndTimeStamp;
    }

    public String getExtraKey() {
        return xExtraKey;
    }

    public String getExtraValue() {
        return xExtraValue;
    }

    public String getFrom() {
        return xFrom;
    }

    public MatchNullTypeCross getMatchNullType() {
        return xMatchNullType;
    }

    public MatchTypeCross getMatchType() {
        return xMatchType;
    }

    /**
     * Returns the stored list, so adding or removing entries here changes this query's criteria.
     */
    public ArrayList<MessageStatusCross> getMessageStatusList() {
        return xMessageStatusList;
    }

    public ArrayList<MessageTypeCross> getMessageTypeList() {
        return xMessageTypeList;
    }

    public int getSize() {
        return xSize;
    }

    public String getTo() {
        return xTo;
    }

    @Override
    public String toString() {
        // Lists print through ArrayList.toString as bracketed elements, for example "[]" for an
        // empty list. A null list prints as "null".
        return "MessageQueryParameterCross{" +
                "xFrom=" + xFrom +
                ",xTo=" + xTo +
                ",xMessageTypeList=" + xMessageTypeList +
                ",xMessageStatusList=" + xMessageStatusList +
                ",xExtraKey=" + xExtraKey +
                ",xExtraValue=" + xExtraValue +
                ",xMatchType=" + xMatchType +
                ",xMatchNullType=" + xMatchNullType +
                ",xBeginTimeStamp=" + xBeginTimeStamp +
                ",xEndTimeStamp=" + xEndTimeStamp +
                ",xAnchorMsgId=" + xAnchorMsgId +
                ",xBeforeAnchor=" + xBeforeAnchor +
                ",xSize=" + xSize +
                "}";
    }

}
