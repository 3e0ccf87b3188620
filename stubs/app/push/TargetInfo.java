package app.push;

import java.io.Serializable;

/**
 * Stands in for the push SDK's target struct (the Xiaomi push SDK part absent from the tree). Its
 * fields are not known here: it holds none, read skips the struct's fields up to its stop byte, and
 * write sends an empty struct.
 */
public final class TargetInfo implements PushStruct, Serializable {
    @Override
    public void read(ProtocolReader protocol) throws ProtocolException2 {
        PushUtils.skipField(protocol, (byte) 12);
    }

    @Override
    public void write(ProtocolReader protocol) throws TransportException {
        protocol.writeByte((byte) 0);
    }

    @Override
    public int compareTo(Object other) {
        return 0;
    }

    public boolean isEqualTo(TargetInfo other) {
        return other != null;
    }
}
