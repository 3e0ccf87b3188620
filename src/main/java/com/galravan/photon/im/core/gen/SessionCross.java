/*
 * Holds one conversation's summary as 23 immutable values: the peer and chat type, alert and
 * sticky flags, unread count, flattened details of the last message alongside the full last
 * message object, draft, extra text, order id, create time and a full-text-search result count.
 * The constructor copies its arguments positionally into final fields with no checks, so nulls and
 * any numbers are kept as given. Each field has a matching getter that returns it unchanged, and
 * toString renders them for logging. Nothing keeps the flattened last-message fields consistent
 * with xLastMsg; callers must pass matching values.
 */
package com.galravan.photon.im.core.gen;

public final class SessionCross {
  /**
   * Fields are package-private as well as final, so code in this package can read them directly
   * instead of through the getters.
   */
  final String xChatWith;

  final ChatTypeCross xChatType;

  final boolean xIgnoreAlert;

  final boolean xSticky;

  final int xUnreadCount;

  final MessageTypeCross xLastMsgType;

  final String xLastMsgId;

  final String xLastMsgFr;

  final String xLastMsgTo;

  final String xLastMsgContent;

  final long xLastMsgTime;

  final MessageStatusCross xLastMsgStatus;

  final String xExtra;

  final long xOrderId;

  final String xDraft;

  final int xLastMsgArg1;

  final int xLastMsgArg2;

  final int xCustomArg1;

  final int xCustomArg2;

  final AtTypeCross xAtType;

  final long xCreateTime;

  /**
   * Kept as the same reference the caller passed in, next to the separate xLastMsg* fields.
   */
  final MessageCross xLastMsg;

  final int xFtsResultCount;

  /**
   * Argument order must match the field order exactly, because many neighbouring parameters share
   * a type. For example, swapping xLastMsgArg1 with xCustomArg1 (both int), or xLastMsgTime with
   * xOrderId (both long), still compiles but stores the values in the wrong fields.
   */
  public SessionCross(String xChatWith, ChatTypeCross xChatType, boolean xIgnoreAlert,
      boolean xSticky, int xUnreadCount, MessageTypeCross xLastMsgType, String xLastMsgId,
      String xLastMsgFr, String xLastMsgTo, String xLastMsgContent, long xLastMsgTime,
      MessageStatusCross xLastMsgStatus, String xExtra, long xOrderId, String xDraft,
      int xLastMsgArg1, int xLastMsgArg2, int xCustomArg1, int xCustomArg2, AtTypeCross xAtType,
      long xCreateTime, MessageCross xLastMsg, int xFtsResultCount) {
    this.xChatWith = xChatWith;
    this.xChatType = xChatType;
    this.xIgnoreAlert = xIgnoreAlert;
    this.xSticky = xSticky;
    this.xUnreadCount = xUnreadCount;
    this.xLastMsgType = xLastMsgType;
    this.xLastMsgId = xLastMsgId;
    this.xLastMsgFr = xLastMsgFr;
    this.xLastMsgTo = xLastMsgTo;
    this.xLastMsgContent = xLastMsgContent;
    this.xLastMsgTime = xLastMsgTime;
    this.xLastMsgStatus = xLastMsgStatus;
    this.xExtra = xExtra;
    this.xOrderId = xOrderId;
    this.xDraft = xDraft;
    this.xLastMsgArg1 = xLastMsgArg1;
    this.xLastMsgArg2 = xLastMsgArg2;
    this.xCustomArg1 = xCustomArg1;
    this.xCustomArg2 = xCustomArg2;
    this.xAtType = xAtType;
    this.xCreateTime = xCreateTime;
    this.xLastMsg = xLastMsg;
    this.xFtsResultCount = xFtsResultCount;
  }

  public AtTypeCross getAtType() {
    return xAtType;
  }

  public ChatTypeCross getChatType() {
    return xChatType;
  }

  public String getChatWith() {
    return xChatWith;
  }

  public long getCreateTime() {
    return xCreateTime;
  }

  public int getCustomArg1() {
    return xCustomArg1;
  }

  public int getCustomArg2() {
    return xCustomArg2;
  }

  public String getDraft() {
    return xDraft;
  }

  public String getExtra() {
    return xExtra;
  }

  public int getFtsResultCount() {
    return xFtsResultCount;
  }

  /**
   * Boolean getters here use the get prefix rather than is, so tools that expect isIgnoreAlert or
   * isSticky will not find them.
   */
  public boolean getIgnoreAlert() {
    return xIgnoreAlert;
  }

  public MessageCross getLastMsg() {
    return xLastMsg;
  }

  public int getLastMsgArg1() {
    return xLastMsgArg1;
  }

  public int getLastMsgArg2() {
    return xLastMsgArg2;
  }

  public String getLastMsgContent() {
    return xLastMsgContent;
  }

  public String getLastMsgFr() {
    return xLastMsgFr;
  }

  public String getLastMsgId() {
    return xLastMsgId;
  }

  public MessageStatusCross getLastMsgStatus() {
    return xLastMsgStatus;
  }

  public long getLastMsgTime() {
    return xLastMsgTime;
  }

  public String getLastMsgTo() {
    return xLastMsgTo;
  }

  public MessageTypeCross getLastMsgType() {
    return xLastMsgType;
  }

  public long getOrderId() {
    return xOrderId;
  }

  public boolean getSticky() {
    return xSticky;
  }

  public int getUnreadCount() {
    return xUnreadCount;
  }

  @Override
  public String toString() {
    // StringBuilder.append writes null references as the text "null", so a session with unset
    // fields still prints without throwing.
    StringBuilder ret = new StringBuilder("SessionCross{");
      ret.append("xChatWith=").append(xChatWith).append(",");
      ret.append("xChatType=").append(xChatType).append(",");
      ret.append("xIgnoreAlert=").append(xIgnoreAlert).append(",");
      ret.append("xSticky=").append(xSticky).append(",");
      ret.append("xUnreadCount=").append(xUnreadCount).append(",");
      ret.append("xLastMsgType=").append(xLastMsgType).append(",");
      ret.append("xLastMsgId=").append(xLastMsgId).append(",");
      ret.append("xLastMsgFr=").append(xLastMsgFr).append(",");
      ret.append("xLastMsgTo=").append(xLastMsgTo).append(",");
      ret.append("xLastMsgContent=").append(xLastMsgContent).append(",");
      ret.append("xLastMsgTime=").append(xLastMsgTime).append(",");
      ret.append("xLastMsgStatus=").append(xLastMsgStatus).append(",");
      ret.append("xExtra=").append(xExtra).append(",");
      ret.append("xOrderId=").append(xOrderId).append(",");
      ret.append("xDraft=").append(xDraft).append(",");
      ret.append("xLastMsgArg1=").append(xLastMsgArg1).append(",");
      ret.append("xLastMsgArg2=").append(xLastMsgArg2).append(",");
      ret.append("xCustomArg1=").append(xCustomArg1).append(",");
      ret.append("xCustomArg2=").append(xCustomArg2).append("");
      ret.append(xAtType).append(",");
      ret.append("xCreateTime=").append(xCreateTime).append(",");
      // Appends the nested message through its own toString, so the last message's full text is
      // embedded inside this one.
      ret.append("xLastMsg=").append(xLastMsg).append(",");
      ret.append("xFtsResultCount=").append(xFtsResultCount).append("");
    return ret.append("}").toString();
  }
}
