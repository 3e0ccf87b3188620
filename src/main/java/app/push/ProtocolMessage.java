/*
 * Holds six optional fields, each paired with a has-flag, and converts them to and from a tagged
 * varint wire format. mergeFrom reads tags until it sees tag 0 or a field it cannot skip, setting
 * each value together with its flag. writeTo emits only the flagged fields, in field-number order.
 * computeSerializedSize sums the encoded lengths of those same fields and stores the total in
 * cachedSize, which getCachedSize returns without recomputing, so a field changed after the size
 * is computed is not reflected until computeSerializedSize runs again.
 */
package app.push;

import java.io.IOException;

import app.ui.ProtoOutput;

public final class ProtocolMessage extends Message2 {
    public boolean hasName;
    public boolean hasLabel;
    public boolean hasTimestamp;
    public long count;
    public boolean hasCount;
    public boolean hasFlag;
    public boolean flag;
    public boolean hasLimit;
    public int limit;
    public String name;
    /**
     * A negative value means the size has not been computed yet; getCachedSize returns any
     * non-negative value as it is.
     */
    public int cachedSize = -1;
    public long timestamp;
    public String label;

    @Override
    public final int getCachedSize() {
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public final Message2 mergeFrom(CodedReader msgDecoder) {
        while (true) {
            // Each tag is the field number shifted left three bits, ORed with the wire type,
            // matching what writeTo emits: field 1 as a length-delimited string gives 1<<3|2 = 10,
            // and field 3 as a varint gives 3<<3|0 = 24.
            int tag = msgDecoder.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    String nameValue = msgDecoder.readString();
                    this.hasName = true;
                    this.name = nameValue;
                    break;
                case 18:
                    String labelValue = msgDecoder.readString();
                    this.hasLabel = true;
                    this.label = labelValue;
                    break;
                case 24:
                    long timestampValue = msgDecoder.readLong();
                    this.hasTimestamp = true;
                    this.timestamp = timestampValue;
                    break;
                case 32:
                    long countValue = msgDecoder.readLong();
                    this.hasCount = true;
                    this.count = countValue;
                    break;
                case 40:
                    // Any nonzero value decodes as true, not just 1.
                    boolean flagValue = msgDecoder.readInt32() != 0;
                    this.hasFlag = true;
                    this.flag = flagValue;
                    break;
                case 48:
                    int limitValue = msgDecoder.readInt32();
                    this.hasLimit = true;
                    this.limit = limitValue;
                    break;
                default:
                    // Unknown tags are skipped so that newer fields do not stop the parse; if
                    // skipField reports failure, the partly filled message is returned as it
                    // stands.
                    if (msgDecoder.skipField(tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(ProtoOutput protoOutput) throws IOException {
        if (this.hasName) {
            protoOutput.writeString(1, this.name);
        }
        if (this.hasLabel) {
            protoOutput.writeString(2, this.label);
        }
        if (this.hasTimestamp) {
            long timestampValue = this.timestamp;
            protoOutput.writeTag(3, 0);
            protoOutput.writeVarint64(timestampValue);
        }
        if (this.hasCount) {
            long countValue = this.count;
            protoOutput.writeTag(4, 0);
            protoOutput.writeVarint64(countValue);
        }
        if (this.hasFlag) {
            // true is written as varint 1 and false as 0, each a single byte, which is why
            // computeSerializedSize adds exactly 1 for this field.
            int flagValue = this.flag ? 1 : 0;
            protoOutput.writeTag(5, 0);
            protoOutput.writeRawVarint32(flagValue);
        }
        if (this.hasLimit) {
            protoOutput.writeInt32(6, this.limit);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // The size starts from field 1 or zero, and each present field then adds its tag length
        // plus its payload length.
        int size = this.hasName ? ProtoOutput.computeStringSize(1, this.name) : 0;
        if (this.hasLabel) {
            size = ProtoOutput.computeStringSize(2, this.label) + size;
        }
        if (this.hasTimestamp) {
            // For example, a timestamp of 300 adds a one-byte tag plus a two-byte varint, so 3
            // bytes in all.
            size += ProtoOutput.computeTagSize(3) + ProtoOutput.computeVarint64Size(this.timestamp);
        }
        if (this.hasCount) {
            size += ProtoOutput.computeTagSize(4) + ProtoOutput.computeVarint64Size(this.count);
        }
        if (this.hasFlag) {
            size += ProtoOutput.computeTagSize(5) + 1;
        }
        if (this.hasLimit) {
            size += ProtoOutput.computeInt32Size(6, this.limit);
        }
        // Storing the total lets later getCachedSize calls skip this walk over the fields.
        this.cachedSize = size;
        return size;
    }
}
