package app.push;

/** A map's header on the wire: the key and value type codes and the entry count. */
public final class MapHeader {
    public final byte keyType;
    public final byte valueType;
    public final int size;

    public MapHeader(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}
