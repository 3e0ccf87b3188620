/*
 * Maps hash algorithm choices to the protobuf wire numbers 0 to 3, and UNRECOGNIZED (-1) stands
 * for any other number. forNumber turns a number into a constant and getNumber goes the other way.
 * internalValueMap lets protobuf parsing look up constants through forNumber.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public enum HashAlg implements Internal.EnumLite {
    NONE(0),
    MD5(1),
    SHA1(2),
    SHA256(3),
    UNRECOGNIZED(-1);

    public static final int MD5_VALUE = 1;
    public static final int NONE_VALUE = 0;
    public static final int SHA1_VALUE = 2;
    public static final int SHA256_VALUE = 3;
    private static final Internal.EnumLiteMap<HashAlg> internalValueMap = new Internal.EnumLiteMap<HashAlg>() {
        public HashAlg findValueByNumber(int number) {
            return HashAlg.forNumber(number);
        }
    };
    private final int value;

    private HashAlg(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number other than 0 to 3, including -1, so callers must map unknown
     * values themselves; for example, 7 gives null.
     */
    public static HashAlg forNumber(int number) {
        if (number != 0) {
            if (number != 1) {
                if (number != 2) {
                    if (number != 3) {
                        return null;
                    } else {
                        return SHA256;
                    }
                } else {
                    return SHA1;
                }
            } else {
                return MD5;
            }
        } else {
            return NONE;
        }
    }

    public static Internal.EnumLiteMap<HashAlg> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static HashAlg valueOf(int number) {
        return forNumber(number);
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no real wire number, so its -1 is refused instead of returned.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }
}
