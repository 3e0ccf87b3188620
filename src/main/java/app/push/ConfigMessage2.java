/*
 * Holds a message of thirteen optional fields and converts it to and from a protocol-buffer style
 * wire form. mergeFrom reads tags until the input ends or a field cannot be skipped, storing each
 * value and setting its has-flag. writeTo emits only the flagged fields, in field-number order 1
 * to 13. computeSerializedSize sums the encoded sizes of the same fields and stores the total in
 * cachedSize, which getSerializedSize returns after recomputing. writeTo and computeSerializedSize
 * must cover the same fields in the same way, or a size prefix written by an enclosing message
 * will not match the bytes that follow it.
 */
package app.push;

import app.ui.ProtoOutput;

import java.io.IOException;

public final class ConfigMessage2 extends Message2 {
    /**
     * Each value field has a matching has-flag. mergeFrom sets the flag when it reads the field.
     * writeTo and computeSerializedSize skip the field while its flag is false, so a value
     * assigned directly without setting its flag is never sent.
     */
    public ByteBlob primary;
    public boolean hasTimestamp;
    public String label;
    public int timestamp;
    /**
     * The size that computeSerializedSize last stored; getSerializedSize recomputes it on each call.
     */
    public int cachedSize = -1;
    public boolean hasSecondary;
    public int count;
    public boolean hasDetail;
    public boolean hasTag;
    public String name;
    public boolean hasPrimary;
    public String value;
    public boolean hasKey;
    public boolean hasLabel;
    public boolean hasCount;
    public boolean hasName;
    public String address;
    public String tag;
    public boolean hasAddress;
    public ByteBlob secondary;
    public boolean hasValue;
    /**
     * Sub-message for field 9. mergeFrom replaces it with a freshly read instance rather than
     * merging into an existing one.
     */
    public NestedMessage detail;
    public int retries;
    public boolean hasPriority;
    public int priority;
    public String key;
    public boolean hasRetries;

    @Override
    public final int getSerializedSize() {
        computeSerializedSize();
        return cachedSize;
    }

    @Override
    public final Message2 mergeFrom(CodedReader reader) {
        // Loops until readTag returns 0, which marks the end of input. Each case label is a wire
        // tag, the field number times 8 plus the wire type: 18 = 2×8+2 is field 2
        // length-delimited, read as a string, and 104 = 13×8+0 is field 13 as a varint. If a field
        // appears twice, the later value overwrites the earlier one.
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = reader.readInt32();
                    hasTimestamp = true;
                    timestamp = value;
                    break;
                case 18:
                    String name = reader.readString();
                    hasName = true;
                    this.name = name;
                    break;
                case 26:
                    String label = reader.readString();
                    hasLabel = true;
                    this.label = label;
                    break;
                case 34:
                    String address = reader.readString();
                    hasAddress = true;
                    this.address = address;
                    break;
                case 40:
                    int count = reader.readInt32();
                    hasCount = true;
                    this.count = count;
                    break;
                case 50:
                    String tag2 = reader.readString();
                    hasTag = true;
                    this.tag = tag2;
                    break;
                case 58:
                    String key = reader.readString();
                    hasKey = true;
                    this.key = key;
                    break;
                case 66:
                    String value2 = reader.readString();
                    hasValue = true;
                    this.value = value2;
                    break;
                case 74:
                    NestedMessage detail = new NestedMessage();
                    reader.readMessage(detail);
                    hasDetail = true;
                    this.detail = detail;
                    break;
                case 80:
                    int priority = reader.readInt32();
                    hasPriority = true;
                    this.priority = priority;
                    break;
                case 90:
                    ByteBlob primary = reader.readBytes();
                    hasPrimary = true;
                    this.primary = primary;
                    break;
                case 98:
                    ByteBlob secondary = reader.readBytes();
                    hasSecondary = true;
                    this.secondary = secondary;
                    break;
                case 104:
                    int retries = reader.readInt32();
                    hasRetries = true;
                    this.retries = retries;
                    break;
                default:
                    // Tags not listed go to skipField, including a known field number with an
                    // unexpected wire type, such as field 1 arriving as tag 10. If skipField
                    // cannot skip the field, parsing stops and returns with the fields read so far
                    // still set.
                    if (!reader.skipField(tag)) return this;
            }
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        if (hasTimestamp) {
            int ts = this.timestamp;
            output.writeTag(1, 0);
            output.writeRawVarint32(ts);
        }
        if (hasName) output.writeString(2, name);
        if (hasLabel) output.writeString(3, label);
        if (hasAddress) output.writeString(4, address);
        if (hasCount) output.writeInt32(5, count);
        if (hasTag) output.writeString(6, tag);
        if (hasKey) output.writeString(7, key);
        if (hasValue) output.writeString(8, value);
        if (hasDetail) output.writeMessage(9, detail);
        if (hasPriority) output.writeInt32(10, priority);
        if (hasPrimary) output.writeBytes(11, primary);
        if (hasSecondary) output.writeBytes(12, secondary);
        if (hasRetries) output.writeInt32(13, retries);
    }

    @Override
    public final int computeSerializedSize() {
        // This must add exactly the fields that writeTo writes, under the same flags and field
        // numbers. For example, with only name = "ab" flagged, the total is computeStringSize(2,
        // "ab"). That figure overwrites cachedSize, which stays -1 until the first computation.
        int size = 0;
        if (hasTimestamp) size += ProtoOutput.computeTagSize(1) + ProtoOutput.computeRawVarint32Size(timestamp);
        if (hasName) size += ProtoOutput.computeStringSize(2, name);
        if (hasLabel) size += ProtoOutput.computeStringSize(3, label);
        if (hasAddress) size += ProtoOutput.computeStringSize(4, address);
        if (hasCount) size += ProtoOutput.computeInt32Size(5, count);
        if (hasTag) size += ProtoOutput.computeStringSize(6, tag);
        if (hasKey) size += ProtoOutput.computeStringSize(7, key);
        if (hasValue) size += ProtoOutput.computeStringSize(8, value);
        if (hasDetail) size += ProtoOutput.computeMessageSize(9, detail);
        if (hasPriority) size += ProtoOutput.computeInt32Size(10, priority);
        if (hasPrimary) size += ProtoOutput.computeBytesSize(11, primary);
        if (hasSecondary) size += ProtoOutput.computeBytesSize(12, secondary);
        if (hasRetries) size += ProtoOutput.computeInt32Size(13, retries);
        cachedSize = size;
        return size;
    }
}
