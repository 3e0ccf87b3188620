/*
 * Holds a subscription request of eight fields and moves it through a field-tagged protocol, with
 * three of the fields required. read takes field headers until a type-0 stop, fills each known
 * field only when its type code matches, and then calls validate; write calls validate first, then
 * emits the present fields in id order followed by a stop byte. Presence means non-null for every
 * field. compareTo and equals both walk the fields in the same id order, checking presence before
 * values.
 */
package app.push;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class PushSubscriptionAction implements PushStruct, Serializable, Cloneable {
    /**
     * Each descriptor pairs a field id with a type code, and read checks the same codes: 11 is
     * read as a string, 12 as a nested TargetInfo, and 15 as a list of strings. Changing an id or
     * code here without changing read breaks round trips.
     */
    public static final FieldDescriptor DEBUG_FIELD_DESC = new FieldDescriptor((short) 1, (byte) 11);
    public static final FieldDescriptor TARGET_FIELD_DESC = new FieldDescriptor((short) 2, (byte) 12);
    public static final FieldDescriptor ID_FIELD_DESC = new FieldDescriptor((short) 3, (byte) 11);
    public static final FieldDescriptor APP_ID_FIELD_DESC = new FieldDescriptor((short) 4, (byte) 11);
    public static final FieldDescriptor TOPIC_FIELD_DESC = new FieldDescriptor((short) 5, (byte) 11);
    public static final FieldDescriptor PACKAGE_NAME_FIELD_DESC = new FieldDescriptor((short) 6, (byte) 11);
    public static final FieldDescriptor CATEGORY_FIELD_DESC = new FieldDescriptor((short) 7, (byte) 11);
    public static final FieldDescriptor ALIASES_FIELD_DESC = new FieldDescriptor((short) 8, (byte) 15);
    /**
     * Raw list whose elements read fills through readString, and write casts each element back to
     * String.
     */
    public ArrayList aliases;
    public String appId;
    public String category;
    public String debug;
    public String id;
    public String packageName;
    public TargetInfo target;
    public String topic;

    /**
     * No separate has-flag exists, so assigning null to a field is what marks it absent.
     */
    public final boolean hasDebug() {
        return this.debug != null;
    }

    public final boolean hasTarget() {
        return this.target != null;
    }

    @Override
    public final int compareTo(Object obj) {
        // The argument must be a non-null instance of this class, otherwise the cast or the
        // getClass call throws.
        PushSubscriptionAction xmPushActionSubscription = (PushSubscriptionAction) obj;
        if (!PushSubscriptionAction.class.equals(xmPushActionSubscription.getClass())) {
            return PushSubscriptionAction.class.getName().compareTo(PushSubscriptionAction.class.getName());
        }
        // Each field compares presence first: Boolean false orders before true, so an instance
        // lacking debug sorts before one that has it (false.compareTo(true) is -1). Values are
        // compared only when both sides have the field, and the first nonzero result decides.
        int compareTo = Boolean.valueOf(hasDebug()).compareTo(Boolean.valueOf(xmPushActionSubscription.hasDebug()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (hasDebug() && (compareTo = this.debug.compareTo(xmPushActionSubscription.debug)) != 0) {
            return compareTo;
        }
        int compareTo2 = Boolean.valueOf(hasTarget()).compareTo(Boolean.valueOf(xmPushActionSubscription.hasTarget()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        // The nested target uses TargetInfo's own ordering.
        if (hasTarget() && (compareTo2 = this.target.compareTo(xmPushActionSubscription.target)) != 0) {
            return compareTo2;
        }
        // id, appId and topic repeat the same presence-then-value pattern through direct null
        // checks.
        int compareTo3 = Boolean.valueOf(this.id != null).compareTo(Boolean.valueOf(xmPushActionSubscription.id != null));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (this.id != null && (compareTo3 = this.id.compareTo(xmPushActionSubscription.id)) != 0) {
            return compareTo3;
        }
        int compareTo4 = Boolean.valueOf(this.appId != null).compareTo(Boolean.valueOf(xmPushActionSubscription.appId != null));
        if (compareTo4 != 0) {
            return compareTo4;
        }
        if (this.appId != null && (compareTo4 = this.appId.compareTo(xmPushActionSubscription.appId)) != 0) {
            return compareTo4;
        }
        int compareTo5 = Boolean.valueOf(this.topic != null).compareTo(Boolean.valueOf(xmPushActionSubscription.topic != null));
        if (compareTo5 != 0) {
            return compareTo5;
        }
        if (this.topic != null && (compareTo5 = this.topic.compareTo(xmPushActionSubscription.topic)) != 0) {
            return compareTo5;
        }
        int compareTo6 = Boolean.valueOf(hasPackageName()).compareTo(Boolean.valueOf(xmPushActionSubscription.hasPackageName()));
        if (compareTo6 != 0) {
            return compareTo6;
        }
        if (hasPackageName() && (compareTo6 = this.packageName.compareTo(xmPushActionSubscription.packageName)) != 0) {
            return compareTo6;
        }
        int compareTo7 = Boolean.valueOf(hasCategory()).compareTo(Boolean.valueOf(xmPushActionSubscription.hasCategory()));
        if (compareTo7 != 0) {
            return compareTo7;
        }
        if (hasCategory() && (compareTo7 = this.category.compareTo(xmPushActionSubscription.category)) != 0) {
            return compareTo7;
        }
        int compareTo8 = Boolean.valueOf(hasAliases()).compareTo(Boolean.valueOf(xmPushActionSubscription.hasAliases()));
        if (compareTo8 != 0) {
            return compareTo8;
        }
        // aliases are compared last through PushHelper.compareLists. Both absent, or equal lists,
        // give 0, meaning every field matched.
        if (!hasAliases() || (compareTo8 = PushHelper.compareLists(this.aliases, xmPushActionSubscription.aliases)) == 0) {
            return 0;
        }
        return compareTo8;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PushSubscriptionAction)) {
            return false;
        }
        PushSubscriptionAction xmPushActionSubscription = (PushSubscriptionAction) obj;
        boolean hasDebug = hasDebug();
        boolean hasDebug2 = xmPushActionSubscription.hasDebug();
        // Two instances match on a field when both lack it, or both have it with equal values. The
        // first three fields nest their checks and the rest return false early, but the field
        // order matches compareTo.
        if ((!hasDebug && !hasDebug2) || (hasDebug && hasDebug2 && this.debug.equals(xmPushActionSubscription.debug))) {
            boolean hasTarget = hasTarget();
            boolean hasTarget2 = xmPushActionSubscription.hasTarget();
            // The target is matched through TargetInfo.isEqualTo, not equals.
            if ((!hasTarget && !hasTarget2) || (hasTarget && hasTarget2 && this.target.isEqualTo(xmPushActionSubscription.target))) {
                boolean hasId = this.id != null;
                boolean hasId2 = xmPushActionSubscription.id != null;
                if ((!hasId && !hasId2) || (hasId && hasId2 && this.id.equals(xmPushActionSubscription.id))) {
                    boolean hasAppId = this.appId != null;
                    boolean hasAppId2 = xmPushActionSubscription.appId != null;
                    // The condition is true when exactly one side has appId, or both have it with
                    // different values.
                    if ((hasAppId || hasAppId2) && (!hasAppId || !hasAppId2 || !this.appId.equals(xmPushActionSubscription.appId))) {
                        return false;
                    }
                    boolean hasTopic = this.topic != null;
                    boolean hasTopic2 = xmPushActionSubscription.topic != null;
                    if ((hasTopic || hasTopic2) && (!hasTopic || !hasTopic2 || !this.topic.equals(xmPushActionSubscription.topic))) {
                        return false;
                    }
                    boolean hasPackageName = hasPackageName();
                    boolean hasPackageName2 = xmPushActionSubscription.hasPackageName();
                    if ((hasPackageName || hasPackageName2) && (!hasPackageName || !hasPackageName2 || !this.packageName.equals(xmPushActionSubscription.packageName))) {
                        return false;
                    }
                    boolean hasCategory = hasCategory();
                    boolean hasCategory2 = xmPushActionSubscription.hasCategory();
                    if ((hasCategory || hasCategory2) && (!hasCategory || !hasCategory2 || !this.category.equals(xmPushActionSubscription.category))) {
                        return false;
                    }
                    boolean hasAliases = hasAliases();
                    boolean hasAliases2 = xmPushActionSubscription.hasAliases();
                    if (!hasAliases && !hasAliases2) {
                        return true;
                    }
                    // ArrayList.equals compares element by element in order, so the same aliases
                    // in a different order do not match.
                    if (!hasAliases || !hasAliases2 || !this.aliases.equals(xmPushActionSubscription.aliases)) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() { return 0; }

    @Override
    public final void read(ProtocolReader protocol) throws ProtocolException2 {
        // Headers are read until one of type 0 arrives. A known id whose type differs from the
        // expected code is skipped rather than stored, so a mistyped value never lands in a field.
        while (true) {
            FieldDescriptor field = protocol.readFieldBegin();
            if (field.type != 0) {
                switch (field.id) {
                    case 1:
                        if (field.type != 11) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            this.debug = protocol.readString();
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            // A fresh TargetInfo replaces any earlier target before the nested
                            // struct is read into it.
                            this.target = new TargetInfo();
                            this.target.read(protocol);
                            break;
                        }
                    case 3:
                        if (field.type != 11) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            this.id = protocol.readString();
                            break;
                        }
                    case 4:
                        if (field.type != 11) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            this.appId = protocol.readString();
                            break;
                        }
                    case 5:
                        if (field.type != 11) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            this.topic = protocol.readString();
                            break;
                        }
                    case 6:
                        if (field.type != 11) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            this.packageName = protocol.readString();
                            break;
                        }
                    case 7:
                        if (field.type != 11) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            this.category = protocol.readString();
                            break;
                        }
                    case 8:
                        if (field.type != 15) {
                            PushUtils.skipField(protocol, field.type);
                            break;
                        } else {
                            // The list header supplies the element count, and a new list sized to
                            // it replaces any earlier aliases.
                            ListHeader list = protocol.readListBegin();
                            this.aliases = new ArrayList(list.size);
                            for (int i = 0; i < list.size; i++) {
                                this.aliases.add(protocol.readString());
                            }
                            break;
                        }
                    default:
                        // Unknown ids are skipped and the loop reads the next header.
                        PushUtils.skipField(protocol, field.type);
                        continue;
                }
            } else {
                // A field of type 0 ends the struct.
                validate();
                return;
            }
        }
    }

    public final boolean hasPackageName() {
        return this.packageName != null;
    }

    public final boolean hasCategory() {
        return this.category != null;
    }

    public final boolean hasAliases() {
        return this.aliases != null;
    }

    @Override
    public final String toString() {
        // Optional fields (debug, target, packageName, category, aliases) appear only when
        // present, while the id value, appId and topic are always appended, printed as "null" when
        // absent.
        StringBuilder sb = new StringBuilder("XmPushActionSubscription(");
        boolean first;
        if (hasDebug()) {
            sb.append("debug:");
            if (this.debug == null) {
                sb.append("null");
            } else {
                sb.append(this.debug);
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
            if (this.target == null) {
                sb.append("null");
            } else {
                sb.append(this.target);
            }
            first = false;
        }
        // first is still true only when neither debug nor target was printed, in which case no
        // separator goes before the id value.
        if (!first) {
            sb.append(", ");
        }
        sb.append("");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        sb.append(", ");
        sb.append("appId:");
        if (this.appId == null) {
            sb.append("null");
        } else {
            sb.append(this.appId);
        }
        sb.append(", ");
        sb.append("topic:");
        if (this.topic == null) {
            sb.append("null");
        } else {
            sb.append(this.topic);
        }
        if (hasPackageName()) {
            sb.append(", ");
            sb.append("packageName:");
            if (this.packageName == null) {
                sb.append("null");
            } else {
                sb.append(this.packageName);
            }
        }
        if (hasCategory()) {
            sb.append(", ");
            sb.append("category:");
            if (this.category == null) {
                sb.append("null");
            } else {
                sb.append(this.category);
            }
        }
        if (hasAliases()) {
            sb.append(", ");
            sb.append("aliases:");
            if (this.aliases == null) {
                sb.append("null");
            } else {
                sb.append(this.aliases);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Requires id, appId and topic, and includes the full toString output in the message. read
     * calls it after the stop field and write calls it before emitting anything.
     */
    public final void validate() throws ValidationException {
        if (this.id == null) {
            throw new ValidationException("Required field 'id' was not present! Struct: " + toString());
        }
        if (this.appId == null) {
            throw new ValidationException("Required field 'appId' was not present! Struct: " + toString());
        }
        if (this.topic == null) {
            throw new ValidationException("Required field 'topic' was not present! Struct: " + toString());
        }
    }

    @Override
    public final void write(ProtocolReader protocol) throws ProtocolException2 {
        // Because validation runs first, a struct missing a required field throws before any bytes
        // reach the protocol.
        validate();
        if (this.debug != null && hasDebug()) {
            protocol.writeFieldBegin(DEBUG_FIELD_DESC);
            protocol.writeString(this.debug);
        }
        if (this.target != null && hasTarget()) {
            protocol.writeFieldBegin(TARGET_FIELD_DESC);
            this.target.write(protocol);
        }
        if (this.id != null) {
            protocol.writeFieldBegin(ID_FIELD_DESC);
            protocol.writeString(this.id);
        }
        if (this.appId != null) {
            protocol.writeFieldBegin(APP_ID_FIELD_DESC);
            protocol.writeString(this.appId);
        }
        if (this.topic != null) {
            protocol.writeFieldBegin(TOPIC_FIELD_DESC);
            protocol.writeString(this.topic);
        }
        if (this.packageName != null && hasPackageName()) {
            protocol.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
            protocol.writeString(this.packageName);
        }
        if (this.category != null && hasCategory()) {
            protocol.writeFieldBegin(CATEGORY_FIELD_DESC);
            protocol.writeString(this.category);
        }
        // The aliases field is its header, then a list header, then each element as a string.
        if (this.aliases != null && hasAliases()) {
            protocol.writeFieldBegin(ALIASES_FIELD_DESC);
            ArrayList arrayList = this.aliases;
            int size = arrayList.size();
            // List header: element type (string) followed by the element count.
            protocol.writeByte((byte) 11);
            protocol.writeI32(size);
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                protocol.writeString((String) iterator.next());
            }
        }
        // Marks the end of the struct.
        protocol.writeByte((byte) 0);
    }
}
