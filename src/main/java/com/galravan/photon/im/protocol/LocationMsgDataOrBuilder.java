package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by LocationMsgData and its Builder, so code can read a location from either.
 * The coordinate system is available both as the enum and as the raw wire number. Numbers the enum
 * does not define survive only in the raw form; the enum getter reports them as UNRECOGNIZED.
 */
public interface LocationMsgDataOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.galravan.photon.im.protocol.LocationMsgData)
        MessageLiteOrBuilder {

    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     * @return The enum numeric value on the wire for coordinateSystem.
     */
    int getCoordinateSystemValue();
    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     * @return The coordinateSystem.
     */
    CoordinateSystem getCoordinateSystem();

    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>double lng = 2;</code>
     * @return The lng.
     */
    double getLng();

    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>double lat = 3;</code>
     * @return The lat.
     */
    double getLat();

    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     * @return The address.
     */
    String getAddress();
    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     * @return The bytes for address.
     */
    ByteString
    getAddressBytes();

    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     * @return The detailedAddress.
     */
    String getDetailedAddress();
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     * @return The bytes for detailedAddress.
     */
    ByteString
    getDetailedAddressBytes();
}
