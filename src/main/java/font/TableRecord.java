/*
 * Holds a four-byte checksum buffer and an offset; the int constructor ignores its argument.
 */
package font;

public final class TableRecord {

    public final byte[] checksum = new byte[4];
    public long offset;

    public TableRecord(){}

    public TableRecord(int i){
        offset = 0L;
    }
}
