/*
 * Encodes and decodes a three-field message whose third field takes one of two shapes, chosen by
 * the type given at construction. Type 0 treats field 3 as a nested message; any other type treats
 * it as a string. mergeFrom, writeTo and computeSerializedSize each switch on that same type. The
 * payload field must hold a NestedMessage or a String to match, or the casts in writeTo and
 * computeSerializedSize throw ClassCastException.
 */
package app.push;

import app.ui.ProtoOutput;

import java.io.IOException;

public final class PayloadMessage2 extends Message2 {
    public String subject;
    public boolean hasSubject;
    public String text;
    public boolean hasBody;
    public int cachedSize = -1;
    public boolean hasText;
    /**
     * Fixed at construction; it selects how each method handles field 3.
     */
    public final int type;
    /**
     * Holds field 3: a NestedMessage when type is 0 and a String otherwise. hasBody marks it as
     * present.
     */
    public Object payload;

    public PayloadMessage2(int t) {
        this.type = t;
    }

    @Override
    public final int getSerializedSize() {
        // Both branches behave the same: the size is computed again on each call.
        switch (type) {
            case 0:
                computeSerializedSize();
                return cachedSize;
            default:
                computeSerializedSize();
                return cachedSize;
        }
    }

    @Override
    public final Message2 mergeFrom(CodedReader reader) {
        switch (type) {
            case 0:
                // Tag 10 is field 1 (text), 18 is field 2 (subject) and 26 is field 3, all
                // length-delimited. Tag 0 ends the input, and an unknown tag that cannot be
                // skipped stops parsing with whatever was read so far.
                while (true) {
                    int tag = reader.readTag();
                    if (tag == 0) {
                        return this;
                    } else if (tag == 10) {
                        String text = reader.readString();
                        hasText = true;
                        this.text = text;
                    } else if (tag == 18) {
                        String subject = reader.readString();
                        hasSubject = true;
                        this.subject = subject;
                    } else if (tag == 26) {
                        // Each occurrence of field 3 replaces payload with a new instance instead
                        // of merging into the previous one.
                        NestedMessage nested = new NestedMessage();
                        reader.readMessage(nested);
                        hasBody = true;
                        payload = nested;
                    } else if (!reader.skipField(tag)) {
                        return this;
                    }
                }
            default:
                while (true) {
                    int tag = reader.readTag();
                    if (tag == 0) {
                        return this;
                    } else if (tag == 10) {
                        String text = reader.readString();
                        hasText = true;
                        this.text = text;
                    } else if (tag == 18) {
                        String subject = reader.readString();
                        hasSubject = true;
                        this.subject = subject;
                    } else if (tag == 26) {
                        // This is the same tag 26 as in the type-0 branch, but here its bytes are
                        // read as text.
                        String body = reader.readString();
                        hasBody = true;
                        payload = body;
                    } else if (!reader.skipField(tag)) {
                        return this;
                    }
                }
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        switch (type) {
            case 0:
                // Writes fields in number order. The cast assumes payload was set to match this
                // type.
                if (hasText) output.writeString(1, text);
                if (hasSubject) output.writeString(2, subject);
                if (hasBody) output.writeMessage(3, (NestedMessage) payload);
                return;
            default:
                if (hasText) output.writeString(1, text);
                if (hasSubject) output.writeString(2, subject);
                if (hasBody) output.writeString(3, (String) payload);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // Sums the sizes of exactly the fields that writeTo writes for this type and stores the
        // total in cachedSize, which starts at -1.
        switch (type) {
            case 0:
                int size = 0;
                if (hasText) size += ProtoOutput.computeStringSize(1, text);
                if (hasSubject) size += ProtoOutput.computeStringSize(2, subject);
                if (hasBody) size += ProtoOutput.computeMessageSize(3, (NestedMessage) payload);
                cachedSize = size;
                return size;
            default:
                size = 0;
                if (hasText) size += ProtoOutput.computeStringSize(1, text);
                if (hasSubject) size += ProtoOutput.computeStringSize(2, subject);
                if (hasBody) size += ProtoOutput.computeStringSize(3, (String) payload);
                cachedSize = size;
                return size;
        }
    }
}
