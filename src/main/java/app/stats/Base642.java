/*
 * Encodes byte arrays as padded Base64 text over the standard A–Z, a–z, 0–9, '+', '/' alphabet. It
 * also builds a reverse lookup table from that alphabet. The static blocks run in source order, so
 * the alphabet is filled before the decode table reads it.
 */
package app.stats;

public abstract class Base642
{
    public static final char[] ALPHABET = new char[64];

    static {
        int idx = 0;

        for (char c = 'A'; c <= 'Z'; c++) {
            ALPHABET[idx++] = c;
        }

        for (char c = 'a'; c <= 'z'; c++) {
            ALPHABET[idx++] = c;
        }

        for (char c = '0'; c <= '9'; c++) {
            ALPHABET[idx++] = c;
        }

        ALPHABET[idx++] = '+';
        ALPHABET[idx++] = '/';
    }

    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Maps each alphabet character back to its 6-bit index, while every other ASCII code keeps
        // -1.
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    public static char[] encode(byte[] data) {
        int dataLen = data.length;
        // Counts the output characters before padding: 1 byte gives 2, 2 bytes give 3, 3 bytes
        // give 4.
        int charLen = (dataLen * 4 + 2) / 3;

        // Each pass writes four characters, so this array must hold four for every started group
        // of three bytes.
        char[] chars = new char[androidx.media3.common.util.a_2.d(dataLen, 2, 3, 4)];

        for (int i = 0, p = 0; i < dataLen; p += 4) {
            int b0 = data[i++] & 0xFF;
            int b1 = 0;
            int b2 = 0;

            if (i < dataLen) {
                b1 = data[i++] & 0xFF;
            }

            if (i < dataLen) {
                b2 = data[i++] & 0xFF;
            }

            // Splits the 24 bits of b0, b1, b2 into four 6-bit indexes, with absent trailing bytes
            // counting as zero.
            int idx0 = b0 >>> 2;
            int idx1 = (b0 & 3) << 4 | b1 >>> 4;
            int idx2 = (b1 & 15) << 2 | b2 >>> 6;
            int idx3 = b2 & 63;
            chars[p] = ALPHABET[idx0];
            chars[p + 1] = ALPHABET[idx1];
            // Slots at or past charLen become '='. For example, 1 input byte gives charLen 2, so
            // p+2 and p+3 are padded.
            chars[p + 2] = (p + 2 < charLen) ? ALPHABET[idx2] : '=';
            chars[p + 3] = (p + 3 < charLen) ? ALPHABET[idx3] : '=';
        }

        return chars;
    }

}
