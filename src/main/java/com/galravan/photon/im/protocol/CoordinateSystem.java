package com.galravan.photon.im.protocol;

import com.google.protobuf.Internal;

/**
 * The numbers are wire values and must not change; only the listed numbers map to constants.
 */
public enum CoordinateSystem
        implements Internal.EnumLite {

    /**
     * <code>WGS84 = 0;</code>
     */
    WGS84(0),
    /**
     * <code>GCJ02 = 1;</code>
     */
    GCJ02(1),
    /**
     * <code>BD09 = 2;</code>
     */
    BD09(2),
    /**
     * Never returned by forNumber. getNumber on it throws IllegalArgumentException, since it has
     * no listed wire value.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>WGS84 = 0;</code>
     */
    public static final int WGS84_VALUE = 0;
    /**
     * <code>GCJ02 = 1;</code>
     */
    public static final int GCJ02_VALUE = 1;
    /**
     * <code>BD09 = 2;</code>
     */
    public static final int BD09_VALUE = 2;
    /**
     * Number lookup handed out by internalGetValueMap. It delegates to forNumber, so unknown
     * numbers give null here too.
     */
    private static final Internal.EnumLiteMap<
            CoordinateSystem> internalValueMap =
            new Internal.EnumLiteMap<CoordinateSystem>() {
                @Override
                public CoordinateSystem findValueByNumber(int number) {
                    return CoordinateSystem.forNumber(number);
                }
            };
    private final int value;

    private CoordinateSystem(int value) {
        this.value = value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static CoordinateSystem valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static CoordinateSystem forNumber(int value) {
        // Unknown numbers give null, not UNRECOGNIZED, so callers must check for null.
        switch (value) {
            case 0:
                return WGS84;
            case 1:
                return GCJ02;
            case 2:
                return BD09;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<CoordinateSystem>
    internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

}
