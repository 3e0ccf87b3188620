package com.bumptech.glide;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The app's reader of the channel block packed into the APK (under an obfuscated name): the text stored
 * under id 0x71777777 in the APK Signing Block, which sits just before the ZIP central directory.
 * Returns null when the file has no signing block or no such entry.
 */
public final class c {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String MAGIC = "APK Sig Block 42";

    private c() {}

    public static String p(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            int tail = (int) Math.min(length, 0xffff + 22);
            ByteBuffer end = read(file, length - tail, tail);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long centralDir = end.getInt(eocd + 16) & 0xffffffffL;
            if (centralDir < 32) return null;
            ByteBuffer footer = read(file, centralDir - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) return null;
            long blockSize = footer.getLong(0);
            long pairsStart = centralDir - blockSize;
            if (blockSize < 24 || pairsStart < 0) return null;
            ByteBuffer pairs = read(file, pairsStart, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long size = pairs.getLong();
                int id = pairs.getInt();
                int valueSize = (int) (size - 4);
                if (valueSize < 0 || valueSize > pairs.remaining()) return null;
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueSize];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueSize);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Seeds the HTTP-DNS cache from the config's default entries: a JSON array of cache entries
     * (domain, ips, etag, ttl, lut). Entries that do not parse are skipped.
     */
    public static void r(String configs) throws org.json.JSONException {
        if (configs == null || configs.isEmpty()) return;
        org.json.JSONArray array = new org.json.JSONArray(configs);
        for (int i = 0; i < array.length(); i++) {
            dnscache.DnsCacheEntry entry = new dnscache.DnsCacheEntry().fromJson(array.get(i).toString());
            if (entry != null) {
                dnscache.DnsCacheStore.store(entry);
            }
        }
    }
}
