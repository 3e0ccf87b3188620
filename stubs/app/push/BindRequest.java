package app.push;

import java.io.IOException;

import app.ui.ProtoOutput;

/**
 * Stands in for the Xiaomi push SDK's bind request message (kept under the app's package): token, kick, mechanism,
 * client and cloud attributes and signature. The SDK's field numbers are not in the tree: they are taken as 1 to 6 in
 * the order the bind code fills the fields.
 */
public final class BindRequest extends Message2 {
    public boolean hasToken, hasKick, hasMechanism, hasClientAttrs, hasCloudAttrs, hasSignature;
    public String token, kick, mechanism, clientAttrs, cloudAttrs, signature;
    public int cachedSize = -1;

    @Override
    public int getSerializedSize() {
        if (cachedSize < 0) {
            computeSerializedSize();
        }
        return cachedSize;
    }

    private String[] values() {
        return new String[]{hasToken ? token : null, hasKick ? kick : null, hasMechanism ? mechanism : null,
                hasClientAttrs ? clientAttrs : null, hasCloudAttrs ? cloudAttrs : null, hasSignature ? signature : null};
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        String[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                size += ProtoOutput.computeStringSize(i + 1, values[i]);
            }
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(ProtoOutput output) throws IOException {
        String[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                output.writeString(i + 1, values[i]);
            }
        }
    }

    @Override
    public Message2 mergeFrom(CodedReader reader) {
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                case 0: return this;
                case 10: hasToken = true; token = reader.readString(); break;
                case 18: hasKick = true; kick = reader.readString(); break;
                case 26: hasMechanism = true; mechanism = reader.readString(); break;
                case 34: hasClientAttrs = true; clientAttrs = reader.readString(); break;
                case 42: hasCloudAttrs = true; cloudAttrs = reader.readString(); break;
                case 50: hasSignature = true; signature = reader.readString(); break;
                default:
                    if (!reader.skipField(tag)) {
                        return this;
                    }
            }
        }
    }
}
