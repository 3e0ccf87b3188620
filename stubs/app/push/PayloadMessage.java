package app.push;

import java.io.Serializable;
import java.util.BitSet;

/**
 * Stands in for the push SDK's message payload struct (the Xiaomi push SDK part absent from the
 * tree). Its fields are not known here: read skips the struct's fields up to its stop byte, and
 * write sends an empty struct.
 */
public final class PayloadMessage implements PushStruct, Serializable {
    public BitSet issetFlags = new BitSet(4);
    public boolean defaultFlag;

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

    public boolean isEqualTo(PayloadMessage other) {
        return other != null;
    }
}
