/*
 * Message with an optional bytes field 1 (key) and an optional nested-message field 2 (value),
 * using the protobuf wire format. mergeFrom fills the fields and sets their has-flags. writeTo and
 * computeSerializedSize look only at those flags, so a field is written and counted only when its
 * flag is set, whatever the field holds.
 */
package app.push;

import java.io.IOException;
import app.ui.ProtoOutput;

public final class KeyValueMessage extends Message2 {
    public boolean hasKey;
    public boolean hasValue;
    public ByteBlob key = ByteBlob.EMPTY;
    public NestedMessage value = null;
    /**
     * A value of -1 means the size has not been computed yet. getSerializedSize computes it again
     * on each call.
     */
    public int memoizedSize = -1;

    @Override
    public final int getSerializedSize() {
        computeSerializedSize();
        return this.memoizedSize;
    }

    @Override
    public final Message2 mergeFrom(CodedReader codedReader) {
        while (true) {
            int tag = codedReader.readTag();
            // Tag 0 means the reader reached the end of the input, so parsing stops with the
            // fields read so far.
            if (tag == 0) {
                return this;
            }
            // Tags pack field number and wire type as (field << 3) | type: 10 is field 1 and 18 is
            // field 2, both with type 2 (length-delimited).
            if (tag == 10) {
                this.key = codedReader.readBytes();
                this.hasKey = true;
            } else if (tag == 18) {
                NestedMessage nestedMessage = new NestedMessage();
                codedReader.readMessage(nestedMessage);
                this.value = nestedMessage;
                this.hasValue = true;
            } else if (!codedReader.skipField(tag)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(ProtoOutput protoOutput) throws IOException {
        if (this.hasKey) {
            protoOutput.writeBytes(1, this.key);
        }
        if (this.hasValue) {
            protoOutput.writeMessage(2, this.value);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = this.hasKey ? ProtoOutput.computeBytesSize(1, this.key) : 0;
        if (this.hasValue) {
            size += ProtoOutput.computeMessageSize(2, this.value);
        }
        // The total is stored on each call, so getSerializedSize reflects the current flags and
        // values.
        this.memoizedSize = size;
        return size;
    }
}
