package app.push;

/** A list's header on the wire: the element type code and the element count. */
public final class ListHeader {
    public final byte elemType;
    public final int size;

    public ListHeader(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}
