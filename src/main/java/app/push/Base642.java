/*
 * Base64 codec over the standard 64-character alphabet, built once in the static block. encode
 * maps each 3 input bytes to 4 characters and pads with '='. decode strips trailing '=', reverses
 * the mapping through DECODE_TABLE, and rejects any input whose length is not a multiple of 4 or
 * that holds characters outside the alphabet.
 */
package app.push;

public abstract class Base642 {
    /**
     * Indexed by character code, 0 to 127, giving that character's 6-bit value, or -1 if it is not
     * in the alphabet.
     */
    public static final byte[] DECODE_TABLE;
    /**
     * Maps a 6-bit value, 0 to 63, to its output character.
     */
    public static final char[] ALPHABET;
    static {
        System.getProperty("line.separator");
        ALPHABET = new char[64];

        // Alphabet: A-Z, a-z, 0-9, '+' and '/'
        int i = 0;
        int index = 0;
        int code;
        char ch;
        for(ch = 65; ch <= 90; ++index) {
            ALPHABET[index] = ch;
            ch = (char)(ch + 1);
        }
        for(code = 97; code <= 122; ++index) {
            ALPHABET[index] = (char)code;
            code++;
        }

        for(code = 48; code <= 57; ++index) {
            ALPHABET[index] = (char)code;
            code++;
        }

        // The last two slots, 62 and 63, are filled after the 62 letters and digits.
        ALPHABET[index] = 43;
        ALPHABET[index + 1] = 47;
        DECODE_TABLE = new byte[128];

        // Reverse lookup table, -1 marks characters outside the alphabet
        for(index = 0; index < DECODE_TABLE.length; ++index) {
            DECODE_TABLE[index] = -1;
        }

        // Fills the reverse entries from the finished alphabet, so the two tables always agree.
        while(i < 64) {
            DECODE_TABLE[ALPHABET[i]] = (byte)i;
            ++i;
        }
    }
    public static byte[] decode(String data) {
        int pos = 0;
        char[] chars = data.toCharArray();
        int length = chars.length;
        // An empty string passes this check and yields an empty array.
        if(length % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        } else {
            // Every trailing padding character is dropped, so length counts only data characters.
            while(length > 0 && chars[length - 1] == 61) {
                --length;
            }

            // Output size comes from the data characters only: for "TWE=", length 3 gives 9/4 = 2
            // bytes.
            int outLength = length * 3 / 4;
            byte[] out = new byte[outLength];
            int outPos = 0;

            while(true) {
                while(pos < length) {
                    char c0 = chars[pos++];
                    char c1 = chars[pos++];
                    char c2;
                    // A missing third or fourth character is read as 'A', value 0, so it adds no
                    // bits to the bytes that are kept.
                    if(pos < length) {
                        c2 = chars[pos++];
                    } else {
                        c2 = 65;
                    }

                    char c3;
                    if(pos < length) {
                        c3 = chars[pos++];
                    } else {
                        c3 = 65;
                    }

                    // Checked before indexing, because DECODE_TABLE has only 128 entries.
                    if(c0 <= 127 && c1 <= 127 && c2 <= 127 && c3 <= 127) {
                        byte d0 = DECODE_TABLE[c0];
                        byte d1 = DECODE_TABLE[c1];
                        byte d2 = DECODE_TABLE[c2];
                        byte d3 = DECODE_TABLE[c3];
                        if(d0 >= 0 && d1 >= 0 && d2 >= 0 && d3 >= 0) {
                            // Packs four 6-bit values into three bytes. For "TWE=": T=19, W=22,
                            // E=4, so o0 = 1 | 76 = 77 ('M') and o1 = 1 | 96 = 97 ('a').
                            byte o0 = (byte)(d1 >>> 4 | d0 << 2);
                            byte o1 = (byte)(d2 >>> 2 | (d1 & 15) << 4);
                            byte o2 = (byte)(d2 << 6 | d3);
                            int next = outPos + 1;
                            out[outPos] = o0;
                            // o1 and o2 are written only while space remains in out, so the bytes
                            // that came from padding are dropped.
                            if(next < outLength) {
                                outPos = next + 1;
                                out[next] = o1;
                            } else {
                                outPos = next;
                            }

                            if(outPos < outLength) {
                                out[outPos] = o2;
                                ++outPos;
                            }
                        } else {
                            throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                        }
                    } else {
                        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                    }
                }

                return out;
            }
        }
    }
    /**
     * Output is always a multiple of 4 characters, with '=' filling the positions past the real
     * data.
     */
    public static char[] encode(byte[] data) {
        int length = data.length;
        // Number of characters that carry data: 2 bytes give (8+2)/3 = 3, and 1 byte gives 2.
        int dataLength = (length * 4 + 2) / 3;
        // Total length rounded up to whole groups of 4: for 1 or 2 bytes this is 4, so the result
        // ends with "==" or "=".
        int outLength = (length + 2) / 3 * 4;
        char[] out = new char[outLength];
        int inPos = 0;
        int outPos = 0;

        while(inPos < length) {
            int next = inPos + 1;
            // Masking with 255 turns signed bytes into 0 to 255 before shifting.
            int b0 = data[inPos] & 255;
            int b1;
            // Missing second or third bytes count as 0, and their characters are then replaced by
            // padding.
            if(next < length) {
                inPos = next + 1;
                b1 = data[next] & 255;
            } else {
                inPos = next;
                b1 = 0;
            }
            int b2;
            if(inPos < length) {
                b2 = data[inPos] & 255;
                inPos = inPos + 1;
            } else {
                b2 = 0;
            }

            // Splits 24 bits into four 6-bit indices: the top 6 bits of b0, then 2+4, 4+2 and the
            // low 6 bits.
            int o0 = b0 >>> 2;
            int o1 = (b0 & 3) << 4 | b1 >>> 4;
            int o2 = (b1 & 15) << 2 | b2 >>> 6;
            int o3 = b2 & 63;
            int second = outPos + 1;
            out[outPos] = ALPHABET[o0];
            outPos = second + 1;
            out[second] = ALPHABET[o1];
            char c;
            // Positions past the encoded data length are padded with '='
            if(outPos < dataLength) {
                c = ALPHABET[o2];
            } else {
                c = 61;
            }

            out[outPos] = c;
            int fourth = outPos + 1;
            if(fourth < dataLength) {
                c = ALPHABET[o3];
            } else {
                c = 61;
            }

            out[fourth] = c;
            outPos = fourth + 1;
        }

        return out;
    }
}
