package app.push;

/** A push wire struct: writes its set fields to a protocol and reads them back, field by field. */
public interface PushStruct extends Comparable {
    void read(ProtocolReader protocol) throws ProtocolException2;

    void write(ProtocolReader protocol) throws ProtocolException2;
}
