package app.push;

/** A struct field's header on the wire: its wire type code and its field id. */
public final class FieldDescriptor {
    public final short id;
    public final byte type;

    public FieldDescriptor(short id, byte type) {
        this.id = id;
        this.type = type;
    }
}
