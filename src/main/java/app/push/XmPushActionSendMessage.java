/*
 * Struct of twelve numbered fields that is read from and written to a ProtocolReader as a sequence
 * of (field id, type code) headers followed by values, ended by a zero type. read parses fields
 * until that end marker and then calls validate; write calls validate first, then emits each
 * present field in id order. Presence means non-null for the object fields and bit 0 of issetFlags
 * for needAck, and compareTo, isEqualTo and toString all use these has-checks. id and appId are
 * required: validate throws ValidationException when either is null, so both a read and a write
 * fail without them.
 */
package app.push;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class XmPushActionSendMessage implements PushStruct, Serializable, Cloneable {
    /**
     * Each descriptor pairs a field id with the type code write emits before that field; read
     * expects the same codes: 11 string, 12 nested struct, 2 boolean, 13 map.
     */
    public static final FieldDescriptor DEBUG_FIELD_DESC = new FieldDescriptor((short) 1, (byte) 11);
    public static final FieldDescriptor TARGET_FIELD_DESC = new FieldDescriptor((short) 2, (byte) 12);
    public static final FieldDescriptor ID_FIELD_DESC = new FieldDescriptor((short) 3, (byte) 11);
    public static final FieldDescriptor APP_ID_FIELD_DESC = new FieldDescriptor((short) 4, (byte) 11);
    public static final FieldDescriptor PACKAGE_NAME_FIELD_DESC = new FieldDescriptor((short) 5, (byte) 11);
    public static final FieldDescriptor TOPIC_FIELD_DESC = new FieldDescriptor((short) 6, (byte) 11);
    public static final FieldDescriptor ALIAS_NAME_FIELD_DESC = new FieldDescriptor((short) 7, (byte) 11);
    public static final FieldDescriptor MESSAGE_FIELD_DESC = new FieldDescriptor((short) 8, (byte) 12);
    public static final FieldDescriptor NEED_ACK_FIELD_DESC = new FieldDescriptor((short) 9, (byte) 2);
    public static final FieldDescriptor PARAMS_FIELD_DESC = new FieldDescriptor((short) 10, (byte) 13);
    public static final FieldDescriptor CATEGORY_FIELD_DESC = new FieldDescriptor((short) 11, (byte) 11);
    public static final FieldDescriptor USER_ACCOUNT_FIELD_DESC = new FieldDescriptor((short) 12, (byte) 11);
    public String debug;
    /**
     * Nested struct written through its own write and compared with its own compareTo and
     * isEqualTo.
     */
    public TargetInfo target;
    public String id;
    public String appId;
    public String packageName;
    public String topic;
    public String aliasName;
    /**
     * Nested struct for field 8; read builds it with a fresh four-bit flag set before filling it.
     */
    public PayloadMessage message;
    /**
     * Map of String keys to String values as read fills it; write casts every key and value to
     * String.
     */
    public HashMap params;
    public String category;
    public String userAccount;
    /**
     * needAck is a primitive and cannot be null, so bit 0 records that it was set; read sets the
     * bit when it parses field 9.
     */
    public final BitSet issetFlags = new BitSet(1);
    /**
     * Defaults to true, but while bit 0 of issetFlags is clear the value is not written, not
     * compared and not printed.
     */
    public boolean needAck = true;
    public final PayloadMessage getMessage() {
        return this.message;
    }

    public final boolean hasDebug() {
        return this.debug != null;
    }

    /**
     * Orders two structs field by field in id order. For each field, the instance that lacks it
     * sorts first (Boolean false before true); if both have it, their values decide, and the first
     * nonzero result is returned. Example: this.debug null and other.debug "x" gives -1 before any
     * later field is looked at.
     */
    @Override
    public final int compareTo(Object obj) {
        int compareTo;
        int compareTo2;
        int compareTo3;
        XmPushActionSendMessage other = (XmPushActionSendMessage) obj;
        if (!getClass().equals(other.getClass())) {
            return XmPushActionSendMessage.class.getName().compareTo(XmPushActionSendMessage.class.getName());
        }
        int compareTo4 = Boolean.valueOf(hasDebug()).compareTo(Boolean.valueOf(other.hasDebug()));
        if (compareTo4 != 0) {
            return compareTo4;
        }
        if (hasDebug() && (compareTo3 = this.debug.compareTo(other.debug)) != 0) {
            return compareTo3;
        }
        int compareTo5 = Boolean.valueOf(hasTarget()).compareTo(Boolean.valueOf(other.hasTarget()));
        if (compareTo5 != 0) {
            return compareTo5;
        }
        if (hasTarget() && (compareTo2 = this.target.compareTo(other.target)) != 0) {
            return compareTo2;
        }
        // id and appId use direct null tests instead of has-methods, but the rule is the same:
        // absent sorts before present.
        int compareTo6 = Boolean.valueOf(this.id != null).compareTo(Boolean.valueOf(other.id != null));
        if (compareTo6 != 0) {
            return compareTo6;
        }
        if (this.id != null && (compareTo = this.id.compareTo(other.id)) != 0) {
            return compareTo;
        }
        int compareTo7 = Boolean.valueOf(this.appId != null).compareTo(Boolean.valueOf(other.appId != null));
        if (compareTo7 != 0) {
            return compareTo7;
        }
        if (this.appId != null && (compareTo = this.appId.compareTo(other.appId)) != 0) {
            return compareTo;
        }
        int compareTo8 = Boolean.valueOf(hasPackageName()).compareTo(Boolean.valueOf(other.hasPackageName()));
        if (compareTo8 != 0) {
            return compareTo8;
        }
        if (hasPackageName() && (compareTo = this.packageName.compareTo(other.packageName)) != 0) {
            return compareTo;
        }
        int compareTo9 = Boolean.valueOf(hasTopic()).compareTo(Boolean.valueOf(other.hasTopic()));
        if (compareTo9 != 0) {
            return compareTo9;
        }
        if (hasTopic() && (compareTo = this.topic.compareTo(other.topic)) != 0) {
            return compareTo;
        }
        int compareTo10 = Boolean.valueOf(hasAliasName()).compareTo(Boolean.valueOf(other.hasAliasName()));
        if (compareTo10 != 0) {
            return compareTo10;
        }
        if (hasAliasName() && (compareTo = this.aliasName.compareTo(other.aliasName)) != 0) {
            return compareTo;
        }
        int compareTo11 = Boolean.valueOf(hasMessage()).compareTo(Boolean.valueOf(other.hasMessage()));
        if (compareTo11 != 0) {
            return compareTo11;
        }
        if (hasMessage() && (compareTo = this.message.compareTo(other.message)) != 0) {
            return compareTo;
        }
        int compareTo12 = Boolean.valueOf(hasNeedAck()).compareTo(Boolean.valueOf(other.hasNeedAck()));
        if (compareTo12 != 0) {
            return compareTo12;
        }
        // needAck values are compared only when both instances have bit 0 set; if neither does,
        // differing values still tie.
        if (hasNeedAck() && (compareTo = PushHelper.compareBoolean(this.needAck, other.needAck)) != 0) {
            return compareTo;
        }
        int compareTo13 = Boolean.valueOf(hasParams()).compareTo(Boolean.valueOf(other.hasParams()));
        if (compareTo13 != 0) {
            return compareTo13;
        }
        // Maps are ordered by PushHelper.compareMaps, not by HashMap iteration.
        if (hasParams() && (compareTo = PushHelper.compareMaps(this.params, other.params)) != 0) {
            return compareTo;
        }
        int compareTo14 = Boolean.valueOf(hasCategory()).compareTo(Boolean.valueOf(other.hasCategory()));
        if (compareTo14 != 0) {
            return compareTo14;
        }
        if (hasCategory() && (compareTo = this.category.compareTo(other.category)) != 0) {
            return compareTo;
        }
        int compareTo15 = Boolean.valueOf(hasUserAccount()).compareTo(Boolean.valueOf(other.hasUserAccount()));
        if (compareTo15 != 0) {
            return compareTo15;
        }
        // userAccount is the last field, so a tie or both absent here means all twelve fields tied
        // and the result is 0.
        if (!hasUserAccount() || (compareTo = this.userAccount.compareTo(other.userAccount)) == 0) {
            return 0;
        }
        return compareTo;
    }

    @Override
    public final void read(ProtocolReader protocolReader) throws ProtocolException2 {
        while (true) {
            FieldDescriptor field = protocolReader.readFieldBegin();
            byte type = field.type;
            if (type == 0) {
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    if (type == 11) {
                        this.debug = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 2:
                    if (type == 12) {
                        // A new TargetInfo replaces any earlier one and reads its own fields from
                        // the same stream before this loop continues.
                        this.target = new TargetInfo();
                        this.target.read(protocolReader);
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 3:
                    if (type == 11) {
                        this.id = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 4:
                    if (type == 11) {
                        this.appId = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 5:
                    if (type == 11) {
                        this.packageName = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 6:
                    if (type == 11) {
                        this.topic = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 7:
                    if (type == 11) {
                        this.aliasName = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 8:
                    if (type == 12) {
                        PayloadMessage payloadMessage = new PayloadMessage();
                        // The nested message's flags and defaultFlag are reset before it reads, so
                        // its state comes only from the stream.
                        payloadMessage.issetFlags = new BitSet(4);
                        payloadMessage.defaultFlag = false;
                        this.message = payloadMessage;
                        payloadMessage.read(protocolReader);
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 9:
                    if (type == 2) {
                        this.needAck = protocolReader.readBool();
                        // Without this bit, write, compareTo, isEqualTo and toString would treat
                        // the value just read as unset.
                        this.issetFlags.set(0, true);
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 10:
                    if (type == 13) {
                        MapHeader mapHeader = protocolReader.readMapBegin();
                        // The map header gives the entry count; the initial capacity is twice
                        // that, e.g. 3 entries give capacity 6.
                        int size = mapHeader.size;
                        this.params = new HashMap(size * 2);
                        for (int i = 0; i < size; i++) {
                            // Java evaluates arguments left to right, so the key string is read
                            // before its value. A repeated key overwrites the earlier entry, so
                            // the map can end up with fewer entries than the header count.
                            this.params.put(protocolReader.readString(), protocolReader.readString());
                        }
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 11:
                    if (type == 11) {
                        this.category = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                case 12:
                    if (type == 11) {
                        this.userAccount = protocolReader.readString();
                    } else {
                        PushUtils.skipField(protocolReader, type);
                    }
                    break;
                default:
                    // Unknown field ids are skipped by their type, so fields this struct does not
                    // know about do not break parsing.
                    PushUtils.skipField(protocolReader, type);
                    break;
            }
        }
    }

    /**
     * Returns false for null or at the first field that differs, checking fields in id order. A
     * field matches when both sides lack it, or both have it and the values are equal: target and
     * message by their own isEqualTo, params by Map.equals, needAck by == only when both have bit
     * 0 set, and strings by equals.
     */
    public final boolean isEqualTo(XmPushActionSendMessage xmPushActionSendMessage) {
        if (xmPushActionSendMessage != null) {
            boolean hasDebug2 = hasDebug();
            boolean hasDebug3 = xmPushActionSendMessage.hasDebug();
            if ((!hasDebug2 && !hasDebug3) || (hasDebug2 && hasDebug3 && this.debug.equals(xmPushActionSendMessage.debug))) {
                boolean hasTarget2 = hasTarget();
                boolean hasTarget3 = xmPushActionSendMessage.hasTarget();
                if ((!hasTarget2 && !hasTarget3) || (hasTarget2 && hasTarget3 && this.target.isEqualTo(xmPushActionSendMessage.target))) {
                    boolean idSet = this.id != null;
                    boolean otherIdSet = xmPushActionSendMessage.id != null;
                    if ((!idSet && !otherIdSet) || (idSet && otherIdSet && this.id.equals(xmPushActionSendMessage.id))) {
                        boolean appIdSet = this.appId != null;
                        boolean otherAppIdSet = xmPushActionSendMessage.appId != null;
                        if ((!appIdSet && !otherAppIdSet) || (appIdSet && otherAppIdSet && this.appId.equals(xmPushActionSendMessage.appId))) {
                            boolean hasPackageName2 = hasPackageName();
                            boolean hasPackageName3 = xmPushActionSendMessage.hasPackageName();
                            if ((!hasPackageName2 && !hasPackageName3) || (hasPackageName2 && hasPackageName3 && this.packageName.equals(xmPushActionSendMessage.packageName))) {
                                boolean hasTopic2 = hasTopic();
                                boolean hasTopic3 = xmPushActionSendMessage.hasTopic();
                                if ((!hasTopic2 && !hasTopic3) || (hasTopic2 && hasTopic3 && this.topic.equals(xmPushActionSendMessage.topic))) {
                                    boolean hasAliasName2 = hasAliasName();
                                    boolean hasAliasName3 = xmPushActionSendMessage.hasAliasName();
                                    if ((!hasAliasName2 && !hasAliasName3) || (hasAliasName2 && hasAliasName3 && this.aliasName.equals(xmPushActionSendMessage.aliasName))) {
                                        boolean hasMessage = hasMessage();
                                        boolean hasMessage2 = xmPushActionSendMessage.hasMessage();
                                        if ((!hasMessage && !hasMessage2) || (hasMessage && hasMessage2 && this.message.isEqualTo(xmPushActionSendMessage.message))) {
                                            boolean hasNeedAck2 = hasNeedAck();
                                            boolean hasNeedAck3 = xmPushActionSendMessage.hasNeedAck();
                                            if ((!hasNeedAck2 && !hasNeedAck3) || (hasNeedAck2 && hasNeedAck3 && this.needAck == xmPushActionSendMessage.needAck)) {
                                                boolean hasParams2 = hasParams();
                                                boolean hasParams3 = xmPushActionSendMessage.hasParams();
                                                if ((!hasParams2 && !hasParams3) || (hasParams2 && hasParams3 && this.params.equals(xmPushActionSendMessage.params))) {
                                                    boolean hasCategory2 = hasCategory();
                                                    boolean hasCategory3 = xmPushActionSendMessage.hasCategory();
                                                    if ((!hasCategory2 && !hasCategory3) || (hasCategory2 && hasCategory3 && this.category.equals(xmPushActionSendMessage.category))) {
                                                        boolean hasUserAccount2 = hasUserAccount();
                                                        boolean hasUserAccount3 = xmPushActionSendMessage.hasUserAccount();
                                                        if ((!hasUserAccount2 && !hasUserAccount3) || (hasUserAccount2 && hasUserAccount3 && this.userAccount.equals(xmPushActionSendMessage.userAccount))) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof XmPushActionSendMessage) {
            return isEqualTo((XmPushActionSendMessage) obj);
        }
        return false;
    }

    /**
     * id is checked before appId, so when both are missing the exception names only id. The
     * message includes toString, which prints null for a missing required field.
     */
    public final void validate() throws ValidationException {
        if (this.id == null) {
            throw new ValidationException("Required field 'id' was not present! Struct: " + toString());
        } else if (this.appId == null) {
            throw new ValidationException("Required field 'appId' was not present! Struct: " + toString());
        }
    }

    @Override
    public final void write(ProtocolReader protocolReader) throws ProtocolException2 {
        validate();
        if (this.debug != null && hasDebug()) {
            protocolReader.writeFieldBegin(DEBUG_FIELD_DESC);
            protocolReader.writeString(this.debug);
        }
        if (this.target != null && hasTarget()) {
            protocolReader.writeFieldBegin(TARGET_FIELD_DESC);
            this.target.write(protocolReader);
        }
        if (this.id != null) {
            protocolReader.writeFieldBegin(ID_FIELD_DESC);
            protocolReader.writeString(this.id);
        }
        if (this.appId != null) {
            protocolReader.writeFieldBegin(APP_ID_FIELD_DESC);
            protocolReader.writeString(this.appId);
        }
        if (this.packageName != null && hasPackageName()) {
            protocolReader.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
            protocolReader.writeString(this.packageName);
        }
        if (this.topic != null && hasTopic()) {
            protocolReader.writeFieldBegin(TOPIC_FIELD_DESC);
            protocolReader.writeString(this.topic);
        }
        if (this.aliasName != null && hasAliasName()) {
            protocolReader.writeFieldBegin(ALIAS_NAME_FIELD_DESC);
            protocolReader.writeString(this.aliasName);
        }
        if (this.message != null && hasMessage()) {
            protocolReader.writeFieldBegin(MESSAGE_FIELD_DESC);
            this.message.write(protocolReader);
        }
        // Guarded by bit 0 rather than by the value, so the default true is not sent unless read
        // set the flag.
        if (hasNeedAck()) {
            protocolReader.writeFieldBegin(NEED_ACK_FIELD_DESC);
            // The boolean is encoded as one byte, 1 for true and 0 for false.
            protocolReader.writeByte(this.needAck ? (byte) 1 : (byte) 0);
        }
        if (this.params != null && hasParams()) {
            protocolReader.writeFieldBegin(PARAMS_FIELD_DESC);
            int size = this.params.size();
            // The map header is key type 11 and value type 11 (string, as read parses them), then
            // the entry count as a 32-bit int, then each key followed by its value. Example: {a=b}
            // is written as 11, 11, 1, "a", "b".
            protocolReader.writeByte((byte) 11);
            protocolReader.writeByte((byte) 11);
            protocolReader.writeI32(size);
            // Entries go out in HashMap iteration order, which can differ between equal maps.
            for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
                protocolReader.writeString((String) entry.getKey());
                protocolReader.writeString((String) entry.getValue());
            }
        }
        if (this.category != null && hasCategory()) {
            protocolReader.writeFieldBegin(CATEGORY_FIELD_DESC);
            protocolReader.writeString(this.category);
        }
        if (this.userAccount != null && hasUserAccount()) {
            protocolReader.writeFieldBegin(USER_ACCOUNT_FIELD_DESC);
            protocolReader.writeString(this.userAccount);
        }
        // A zero type byte ends the struct, matching the type 0 that makes read stop.
        protocolReader.writeByte((byte) 0);
    }

    public final boolean hasTarget() {
        return this.target != null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public final boolean hasPackageName() {
        return this.packageName != null;
    }

    public final boolean hasParams() {
        return this.params != null;
    }

    public final boolean hasTopic() {
        return this.topic != null;
    }

    public final boolean hasAliasName() {
        return this.aliasName != null;
    }

    public final boolean hasMessage() {
        return this.message != null;
    }

    /**
     * Reports whether needAck was set, which is separate from the needAck value.
     */
    public final boolean hasNeedAck() {
        return this.issetFlags.get(0);
    }

    public final boolean hasCategory() {
        return this.category != null;
    }

    public final boolean hasUserAccount() {
        return this.userAccount != null;
    }

    @Override
    public final String toString() {
        boolean first;
        StringBuilder sb = new StringBuilder("XmPushActionSendMessage(");
        if (hasDebug()) {
            sb.append("debug:");
            String str = this.debug;
            if (str == null) {
                sb.append("null");
            } else {
                sb.append(str);
            }
            first = false;
        } else {
            first = true;
        }
        if (hasTarget()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("target:");
            TargetInfo targetInfo = this.target;
            if (targetInfo == null) {
                sb.append("null");
            } else {
                sb.append(targetInfo);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("id:");
        String str2 = this.id;
        if (str2 == null) {
            sb.append("null");
        } else {
            sb.append(str2);
        }
        sb.append(", ");
        sb.append("appId:");
        String str3 = this.appId;
        if (str3 == null) {
            sb.append("null");
        } else {
            sb.append(str3);
        }
        if (hasPackageName()) {
            sb.append(", ");
            sb.append("packageName:");
            String str4 = this.packageName;
            if (str4 == null) {
                sb.append("null");
            } else {
                sb.append(str4);
            }
        }
        if (hasTopic()) {
            sb.append(", ");
            sb.append("topic:");
            String str5 = this.topic;
            if (str5 == null) {
                sb.append("null");
            } else {
                sb.append(str5);
            }
        }
        if (hasAliasName()) {
            sb.append(", ");
            sb.append("aliasName:");
            String str6 = this.aliasName;
            if (str6 == null) {
                sb.append("null");
            } else {
                sb.append(str6);
            }
        }
        if (hasMessage()) {
            sb.append(", ");
            sb.append("message:");
            PayloadMessage payloadMessage = this.message;
            if (payloadMessage == null) {
                sb.append("null");
            } else {
                sb.append(payloadMessage);
            }
        }
        if (hasNeedAck()) {
            sb.append(", ");
            sb.append("needAck:");
            // Printed as true or false, and only when bit 0 of issetFlags is set.
            sb.append(this.needAck);
        }
        if (hasParams()) {
            sb.append(", ");
            sb.append("params:");
            HashMap hashMap = this.params;
            if (hashMap == null) {
                sb.append("null");
            } else {
                sb.append(hashMap);
            }
        }
        if (hasCategory()) {
            sb.append(", ");
            sb.append("category:");
            String str7 = this.category;
            if (str7 == null) {
                sb.append("null");
            } else {
                sb.append(str7);
            }
        }
        if (hasUserAccount()) {
            sb.append(", ");
            sb.append("userAccount:");
            String str8 = this.userAccount;
            if (str8 == null) {
                sb.append("null");
            } else {
                sb.append(str8);
            }
        }
        // The closing parenthesis is added even when no optional field was present.
        sb.append(")");
        return sb.toString();
    }
}
