package app.push;

import app.ui.ProtoOutput;

/**
 * Stands in for the Xiaomi push SDK's nested config message (kept under the app's package): the fields its readers
 * use. Its wire fields are not known here, so it writes none and skips all it reads.
 */
public class NestedMessage extends Message2 {
    public boolean enabled;
    public int duration;

    @Override
    public int computeSerializedSize() {
        return 0;
    }

    @Override
    public void writeTo(ProtoOutput output) {
    }

    @Override
    public Message2 mergeFrom(CodedReader reader) {
        int tag;
        while ((tag = reader.readTag()) != 0 && reader.skipField(tag)) {
        }
        return this;
    }
}
