package app.push;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The push structs' wire protocol (Thrift binary layout, big-endian): a field header is its type
 * byte then its i16 id, a type byte of 0 ends a struct, strings are an i32 byte count then UTF-8.
 * The structs write list and map headers and bools themselves through writeByte and writeI32.
 * Reads come from in, writes go to out; either may be null when only the other is used.
 */
public class ProtocolReader {
    public final InputStream in;
    public final OutputStream out;

    public ProtocolReader(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    private byte[] readBytes(int count) throws TransportException {
        byte[] buf = new byte[count];
        try {
            int total = 0;
            while (total < count) {
                int n = in.read(buf, total, count - total);
                if (n < 0) {
                    throw new EOFException("Tried to read " + count + " bytes, but only got " + total);
                }
                total += n;
            }
        } catch (IOException e) {
            throw new TransportException(e.toString());
        }
        return buf;
    }

    private long readNumber(int size) throws TransportException {
        long value = 0;
        for (byte b : readBytes(size)) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    public byte readByte() throws TransportException {
        return readBytes(1)[0];
    }

    public boolean readBool() throws TransportException {
        return readByte() == 1;
    }

    public short readI16() throws TransportException {
        return (short) readNumber(2);
    }

    public int readI32() throws TransportException {
        return (int) readNumber(4);
    }

    public long readI64() throws TransportException {
        return readNumber(8);
    }

    public String readString() throws TransportException {
        return new String(readBytes(readI32()), StandardCharsets.UTF_8);
    }

    /** A type of 0 is the stop marker and carries no id. */
    public FieldDescriptor readFieldBegin() throws TransportException {
        byte type = readByte();
        return new FieldDescriptor(type == 0 ? 0 : readI16(), type);
    }

    public ListHeader readListBegin() throws TransportException {
        return new ListHeader(readByte(), readI32());
    }

    public MapHeader readMapBegin() throws TransportException {
        return new MapHeader(readByte(), readByte(), readI32());
    }

    private void writeBytes(byte[] bytes) throws TransportException {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new TransportException(e.toString());
        }
    }

    private void writeNumber(long value, int size) throws TransportException {
        byte[] buf = new byte[size];
        for (int i = size - 1; i >= 0; i--, value >>= 8) {
            buf[i] = (byte) value;
        }
        writeBytes(buf);
    }

    public void writeByte(byte value) throws TransportException {
        writeNumber(value, 1);
    }

    public void writeI32(int value) throws TransportException {
        writeNumber(value, 4);
    }

    public void writeI64(long value) throws TransportException {
        writeNumber(value, 8);
    }

    public void writeString(String value) throws TransportException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeI32(bytes.length);
        writeBytes(bytes);
    }

    public void writeFieldBegin(FieldDescriptor field) throws TransportException {
        writeByte(field.type);
        writeNumber(field.id, 2);
    }
}
