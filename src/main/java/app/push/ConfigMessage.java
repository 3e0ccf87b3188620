/*
 * Holds four optional settings, an enabled flag and three strings, in a protobuf-style wire
 * format. Each setting has a has-flag that records whether it was set. mergeFrom fills fields and
 * sets their flags from a reader. writeTo emits only the flagged fields, in field order 1 to 4.
 * computeSerializedSize sums the same flagged fields and stores the total in cachedSize, which
 * getSerializedSize recomputes before it returns.
 */
package app.push;

import java.io.IOException;

import app.ui.ProtoOutput;

public final class ConfigMessage extends Message2 {
    public boolean enabled = false;
    public boolean hasAlias;
    public boolean hasEnabled;
    public boolean hasRegion;
    public boolean hasToken;
    public String alias = "";
    public String region = "";
    public String token = "";
    public int cachedSize = -1;

    @Override
    public final int getSerializedSize() {
        computeSerializedSize();
        return this.cachedSize;
    }

    @Override
    public final Message2 mergeFrom(CodedReader c) {
        while (true) {
            int tag = c.readTag();
            switch (tag) {
                // A tag of 0 means the input has ended, so the loop returns the message as filled
                // so far.
                case 0:
                    return this;
                default:
                    // Each tag is the field number shifted left three bits plus the wire type. So
                    // 8 is field 1 as a varint, and 18, 26 and 34 are fields 2, 3 and 4 as
                    // length-delimited strings; for example 18 = 2 × 8 + 2.
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    // Unknown tags are skipped rather than rejected. If skipping
                                    // fails, parsing stops and the partly filled message is
                                    // returned.
                                    if (!c.skipField(tag)) {
                                        return this;
                                    }
                                    break;
                                } else {
                                    String value = c.readString();
                                    this.hasAlias = true;
                                    this.alias = value;
                                    break;
                                }
                            } else {
                                String value = c.readString();
                                this.hasRegion = true;
                                this.region = value;
                                break;
                            }
                        } else {
                            String value = c.readString();
                            this.hasToken = true;
                            this.token = value;
                            break;
                        }
                    } else {
                        // Any nonzero varint reads as true.
                        boolean value = c.readInt32() != 0;
                        this.hasEnabled = true;
                        this.enabled = value;
                        break;
                    }
            }
        }
    }

    @Override
    public final void writeTo(ProtoOutput protoOutput) throws IOException {
        boolean z;
        if (this.hasEnabled) {
            if (this.enabled) {
                z = true;
            } else {
                z = false;
            }
            // Tag for field 1 with wire type 0 (varint), followed by a single byte of 1 or 0.
            protoOutput.writeTag(1, 0);
            protoOutput.writeRawVarint32(z ? 1 : 0);
        }
        if (this.hasToken) {
            protoOutput.writeString(2, this.token);
        }
        if (this.hasRegion) {
            protoOutput.writeString(3, this.region);
        }
        if (this.hasAlias) {
            protoOutput.writeString(4, this.alias);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int tagSize;
        if (this.hasEnabled) {
            // A boolean varint is 0 or 1, so it always takes exactly one byte after the tag.
            tagSize = ProtoOutput.computeTagSize(1) + 1;
        } else {
            tagSize = 0;
        }
        if (this.hasToken) {
            tagSize += ProtoOutput.computeStringSize(2, this.token);
        }
        if (this.hasRegion) {
            tagSize += ProtoOutput.computeStringSize(3, this.region);
        }
        if (this.hasAlias) {
            tagSize += ProtoOutput.computeStringSize(4, this.alias);
        }
        // getSerializedSize returns this value, so the cache is only as current as the most recent
        // call here.
        this.cachedSize = tagSize;
        return tagSize;
    }
}
