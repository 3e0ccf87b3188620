/*
 * Holds the outcome of a subscription action as nine optional fields and moves it to and from a
 * field-tagged protocol stream. read loops over incoming fields until it sees type 0. It stores
 * each field whose id and type code match a descriptor constant, skips the rest, and then calls
 * validate. write calls validate first, emits each present field in ascending id order, and ends
 * with a zero byte. Object fields count as present when non-null, and the long errorCode counts as
 * present when bit 0 of setFields is set; compareTo, equals, write and toString all use that test.
 */
package app.push;

import java.io.Serializable;
import java.util.BitSet;

public final class ActionSubscriptionResult implements PushStruct, Serializable, Cloneable {

    /**
     * Each descriptor pairs a wire field id with a type code. write emits these pairs, and read
     * accepts a field only when its id and type code match one of them. Ids run 1 to 4 and then 6
     * to 10, so an incoming id 5 goes to the default branch.
     */
    public static final FieldDescriptor DEBUG_DESC = new FieldDescriptor((short) 1, (byte) 11);
    public static final FieldDescriptor TARGET_DESC = new FieldDescriptor((short) 2, (byte) 12);
    public static final FieldDescriptor ID_DESC = new FieldDescriptor((short) 3, (byte) 11);
    public static final FieldDescriptor APP_ID_DESC = new FieldDescriptor((short) 4, (byte) 11);
    public static final FieldDescriptor ERROR_CODE_DESC = new FieldDescriptor((short) 6, (byte) 10);
    public static final FieldDescriptor REASON_DESC = new FieldDescriptor((short) 7, (byte) 11);
    public static final FieldDescriptor TOPIC_DESC = new FieldDescriptor((short) 8, (byte) 11);
    public static final FieldDescriptor PACKAGE_NAME_DESC = new FieldDescriptor((short) 9, (byte) 11);
    public static final FieldDescriptor CATEGORY_DESC = new FieldDescriptor((short) 10, (byte) 11);
    public String appId;
    public String category;
    public String debug;
    /**
     * A primitive long cannot be null, so its presence is tracked by bit 0 of setFields instead of
     * a null check. Assigning this field directly leaves that bit as it was.
     */
    public long errorCode;
    public String id;
    public String packageName;
    public String reason;
    // Bit 0 marks whether errorCode has been set
    public final BitSet setFields = new BitSet(1);
    /**
     * A nested struct that reads and writes itself through the same protocol. It is ordered with
     * its own compareTo and matched with its own isEqualTo.
     */
    public TargetInfo target;
    public String topic;

    @Override
    public final int hashCode() {
        // Every instance returns the same value, so objects that equals reports as equal always
        // get equal hashes.
        return 0;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * For object fields, presence is just a non-null check: assigning null unsets a field, and an
     * empty string still counts as set.
     */
    public final boolean isSetAppId() {
        return this.appId != null;
    }

    public final boolean isSetCategory() {
        return this.category != null;
    }

    public final boolean isSetDebug() {
        return this.debug != null;
    }

    /**
     * Only bit 0 matters here, so an errorCode of 0 with the bit clear counts as absent, while a 0
     * with the bit set is present.
     */
    public final boolean isSetErrorCode() {
        return this.setFields.get(0);
    }

    public final boolean isSetPackageName() {
        return this.packageName != null;
    }

    public final boolean isSetReason() {
        return this.reason != null;
    }

    public final boolean isSetTarget() {
        return this.target != null;
    }

    public final boolean isSetTopic() {
        return this.topic != null;
    }

    @Override
    public final int compareTo(Object obj) {
        int compareTo;
        // The cast throws ClassCastException when obj is not an ActionSubscriptionResult.
        ActionSubscriptionResult actionSubscriptionResult = (ActionSubscriptionResult) obj;
        if (getClass().equals(actionSubscriptionResult.getClass())) {
            // Fields are compared in wire-id order. For each one, an absent value sorts before a
            // present one because Boolean false orders before true, and the values are compared
            // only when both sides have them. Example: this has no debug and the other has debug
            // "x", so false.compareTo(true) is negative and this sorts first without looking at
            // later fields.
            compareTo = Boolean.valueOf(isSetDebug()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetDebug()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetDebug()) {
                compareTo = this.debug.compareTo(actionSubscriptionResult.debug);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetTarget()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetTarget()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetTarget()) {
                compareTo = this.target.compareTo(actionSubscriptionResult.target);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            // id is checked with a direct null test instead of an isSet helper, but the
            // absent-first rule is the same.
            compareTo = Boolean.valueOf(this.id != null).compareTo(Boolean.valueOf(actionSubscriptionResult.id != null));
            if (compareTo != 0) {
                return compareTo;
            }
            if (this.id != null) {
                compareTo = this.id.compareTo(actionSubscriptionResult.id);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetAppId()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetAppId()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetAppId()) {
                compareTo = this.appId.compareTo(actionSubscriptionResult.appId);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetErrorCode()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetErrorCode()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetErrorCode()) {
                // errorCode values are compared only when both bits are set, using
                // PushHelper.compareLong on the raw longs.
                compareTo = PushHelper.compareLong(this.errorCode, actionSubscriptionResult.errorCode);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetReason()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetReason()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetReason()) {
                compareTo = this.reason.compareTo(actionSubscriptionResult.reason);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetTopic()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetTopic()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetTopic()) {
                compareTo = this.topic.compareTo(actionSubscriptionResult.topic);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetPackageName()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetPackageName()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetPackageName()) {
                compareTo = this.packageName.compareTo(actionSubscriptionResult.packageName);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetCategory()).compareTo(Boolean.valueOf(actionSubscriptionResult.isSetCategory()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetCategory()) {
                compareTo = this.category.compareTo(actionSubscriptionResult.category);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            // Zero is reached only when every field has the same presence and, where present, an
            // equal value on both sides.
            return 0;
        }
        return getClass().getName().compareTo(actionSubscriptionResult.getClass().getName());
    }

    @Override
    public final void read(ProtocolReader protocol) throws ProtocolException2 {
        // Dereferencing protocol makes a null argument fail with NullPointerException before any
        // field is read.
        protocol.getClass();
        while (true) {
            // Each pass consumes one field header; the switch below must then consume or skip that
            // field's value so the next header is read in step.
            FieldDescriptor f = protocol.readFieldBegin();
            // Type 0 marks the end of the struct. Validation runs only at this point, so fields
            // read earlier are already stored on this object when validate throws for a missing
            // id.
            if (f.type == (byte) 0) {
                validate();
                return;
            }
            // A known id whose type code differs from its descriptor is skipped through
            // PushUtils.skipField, and the field keeps its current value. If an id repeats, the
            // later value overwrites the earlier one.
            switch (f.id) {
                case (short) 1:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.debug = protocol.readString();
                        break;
                    }
                case (short) 2:
                    if (f.type != (byte) 12) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        // A fresh TargetInfo is built for each occurrence and fills itself from
                        // the same protocol. It consumes the whole nested struct before the loop
                        // reads the next header.
                        this.target = new TargetInfo();
                        this.target.read(protocol);
                        break;
                    }
                case (short) 3:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.id = protocol.readString();
                        break;
                    }
                case (short) 4:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.appId = protocol.readString();
                        break;
                    }
                case (short) 6:
                    if (f.type != (byte) 10) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.errorCode = protocol.readI64();
                        // This marks errorCode as present. Without it, the value just read would
                        // be ignored by write, equals, compareTo and toString.
                        this.setFields.set(0, true);
                        break;
                    }
                case (short) 7:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.reason = protocol.readString();
                        break;
                    }
                case (short) 8:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.topic = protocol.readString();
                        break;
                    }
                case (short) 9:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.packageName = protocol.readString();
                        break;
                    }
                case (short) 10:
                    if (f.type != (byte) 11) {
                        PushUtils.skipField(protocol, f.type);
                        break;
                    } else {
                        this.category = protocol.readString();
                        break;
                    }
                default:
                    // Unknown ids, including 5, are skipped according to their type code so the
                    // loop stays aligned on the next field header.
                    PushUtils.skipField(protocol, f.type);
                    break;
            }
        }
    }

    public final void validate() throws TransportException {
        // id is the only required field. The message includes toString, which always prints id, so
        // it shows id:null.
        if (this.id == null) {
            throw new TransportException("Required field 'id' was not present! Struct: " + toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when every field is either unset on both sides or set on both with equal values.
        // target uses TargetInfo.isEqualTo. errorCode counts only when both bits are set, matching
        // compareTo.
        if (obj != null) {
            if (obj instanceof ActionSubscriptionResult) {
                ActionSubscriptionResult actionSubscriptionResult = (ActionSubscriptionResult) obj;
                boolean thisSet = isSetDebug();
                boolean thatSet = actionSubscriptionResult.isSetDebug();
                if ((!thisSet && !thatSet) || (thisSet && thatSet && this.debug.equals(actionSubscriptionResult.debug))) {
                    thisSet = isSetTarget();
                    thatSet = actionSubscriptionResult.isSetTarget();
                    if ((!thisSet && !thatSet) || (thisSet && thatSet && this.target.isEqualTo(actionSubscriptionResult.target))) {
                        thisSet = this.id != null;
                        thatSet = actionSubscriptionResult.id != null;
                        if ((!thisSet && !thatSet) || (thisSet && thatSet && this.id.equals(actionSubscriptionResult.id))) {
                            thisSet = isSetAppId();
                            thatSet = actionSubscriptionResult.isSetAppId();
                            if ((!thisSet && !thatSet) || (thisSet && thatSet && this.appId.equals(actionSubscriptionResult.appId))) {
                                thisSet = isSetErrorCode();
                                thatSet = actionSubscriptionResult.isSetErrorCode();
                                if ((!thisSet && !thatSet) || (thisSet && thatSet && this.errorCode == actionSubscriptionResult.errorCode)) {
                                    thisSet = isSetReason();
                                    thatSet = actionSubscriptionResult.isSetReason();
                                    if ((!thisSet && !thatSet) || (thisSet && thatSet && this.reason.equals(actionSubscriptionResult.reason))) {
                                        thisSet = isSetTopic();
                                        thatSet = actionSubscriptionResult.isSetTopic();
                                        if ((!thisSet && !thatSet) || (thisSet && thatSet && this.topic.equals(actionSubscriptionResult.topic))) {
                                            thisSet = isSetPackageName();
                                            thatSet = actionSubscriptionResult.isSetPackageName();
                                            if ((!thisSet && !thatSet) || (thisSet && thatSet && this.packageName.equals(actionSubscriptionResult.packageName))) {
                                                thisSet = isSetCategory();
                                                thatSet = actionSubscriptionResult.isSetCategory();
                                                // The last field returns true directly. A mismatch
                                                // at any earlier level falls through the nested ifs
                                                // to the false below.
                                                if (!thisSet) {
                                                    if (!thatSet) {
                                                        return true;
                                                    }
                                                }
                                                if (thisSet && thatSet && this.category.equals(actionSubscriptionResult.category)) {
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
            return false;
        }
        // A null argument is never equal.
        return false;
    }

    @Override
    public final void write(ProtocolReader protocol) throws TransportException {
        // Validation comes first, so a missing id throws TransportException before anything is
        // written to protocol.
        validate();
        protocol.getClass();
        // An object field is written only when non-null; the isSet helper applies the same null
        // test again. Writes follow ascending id order, matching the descriptor constants.
        if (!(this.debug == null || !isSetDebug())) {
            protocol.writeFieldBegin(DEBUG_DESC);
            protocol.writeString(this.debug);
        }
        if (!(this.target == null || !isSetTarget())) {
            protocol.writeFieldBegin(TARGET_DESC);
            this.target.write(protocol);
        }
        // A valid instance always has id, since validate has already passed.
        if (this.id != null) {
            protocol.writeFieldBegin(ID_DESC);
            protocol.writeString(this.id);
        }
        if (!(this.appId == null || !isSetAppId())) {
            protocol.writeFieldBegin(APP_ID_DESC);
            protocol.writeString(this.appId);
        }
        // errorCode is written whenever bit 0 is set, whatever its value. Example: a bit set with
        // value 0 still emits field 6 with 0.
        if (isSetErrorCode()) {
            protocol.writeFieldBegin(ERROR_CODE_DESC);
            protocol.writeI64(this.errorCode);
        }
        if (!(this.reason == null || !isSetReason())) {
            protocol.writeFieldBegin(REASON_DESC);
            protocol.writeString(this.reason);
        }
        if (!(this.topic == null || !isSetTopic())) {
            protocol.writeFieldBegin(TOPIC_DESC);
            protocol.writeString(this.topic);
        }
        if (!(this.packageName == null || !isSetPackageName())) {
            protocol.writeFieldBegin(PACKAGE_NAME_DESC);
            protocol.writeString(this.packageName);
        }
        if (!(this.category == null || !isSetCategory())) {
            protocol.writeFieldBegin(CATEGORY_DESC);
            protocol.writeString(this.category);
        }
        // A closing zero byte follows the fields; read ends its loop when a field header carries
        // type 0.
        protocol.writeByte((byte) 0);
    }

    @Override
    public final String toString() {
        // Optional fields appear only when present, so their null branches are not taken, while id
        // is always printed, as null when absent. The first flag decides whether id needs a
        // leading comma. Example: id "a" with errorCode 7 and nothing else gives the prefix, then
        // id:a, errorCode:7 and the closing parenthesis.
        StringBuilder stringBuilder = new StringBuilder("XmPushActionSubscriptionResult(");
        boolean first = true;
        if (isSetDebug()) {
            stringBuilder.append("debug:");
            if (this.debug == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.debug);
            }
            first = false;
        }
        if (isSetTarget()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("target:");
            if (this.target == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.target);
            }
            first = false;
        }
        if (!first) {
            stringBuilder.append(", ");
        }
        stringBuilder.append("id:");
        if (this.id == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.id);
        }
        // Everything after id follows an id that was always printed, so each of these fields
        // starts with a comma unconditionally.
        if (isSetAppId()) {
            stringBuilder.append(", ");
            stringBuilder.append("appId:");
            if (this.appId == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.appId);
            }
        }
        if (isSetErrorCode()) {
            stringBuilder.append(", ");
            stringBuilder.append("errorCode:");
            stringBuilder.append(this.errorCode);
        }
        if (isSetReason()) {
            stringBuilder.append(", ");
            stringBuilder.append("reason:");
            if (this.reason == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.reason);
            }
        }
        if (isSetTopic()) {
            stringBuilder.append(", ");
            stringBuilder.append("topic:");
            if (this.topic == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.topic);
            }
        }
        if (isSetPackageName()) {
            stringBuilder.append(", ");
            stringBuilder.append("packageName:");
            if (this.packageName == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.packageName);
            }
        }
        if (isSetCategory()) {
            stringBuilder.append(", ");
            stringBuilder.append("category:");
            if (this.category == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.category);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
