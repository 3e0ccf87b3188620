package crypto;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

import buffers.BufferException;

/**
 * Reads the APK Signing Block of an installed APK (the block before the ZIP central directory), where
 * the app's channel map is stored as one ID-value pair.
 */
public final class CryptoUtils {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static final class SigningBlock {
        /** The ID-value pairs, without the block's two size fields and magic. */
        public final ByteBuffer payload;

        SigningBlock(ByteBuffer payload) {
            this.payload = payload;
        }
    }

    public static SigningBlock findSigningBlock(FileChannel channel) throws IOException, BufferException {
        long size = channel.size();
        if (size < 22) throw new BufferException("not a zip");
        int tail = (int) Math.min(size, 22 + 0xffff);
        ByteBuffer end = read(channel, size - tail, tail);
        int eocd = -1;
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == 0x06054b50) { eocd = i; break; }
        }
        if (eocd < 0) throw new BufferException("no end of central directory");
        long cdOffset = end.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32) throw new BufferException("no signing block");
        ByteBuffer footer = read(channel, cdOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) throw new BufferException("no signing block");
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > cdOffset - 8) throw new BufferException("bad signing block size");
        // The pairs lie between the leading size field and the footer (size + magic).
        return new SigningBlock(read(channel, cdOffset - blockSize, (int) (blockSize - 24)));
    }

    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer pairs) throws BufferException {
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        pairs.order(ByteOrder.LITTLE_ENDIAN);
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            if (len < 4 || len > pairs.remaining()) throw new BufferException("bad pair length " + len);
            int id = pairs.getInt();
            byte[] value = new byte[(int) len - 4];
            pairs.get(value);
            result.put(id, ByteBuffer.wrap(value));
        }
        return result;
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(buf, position);
        buf.flip();
        return buf;
    }
}
