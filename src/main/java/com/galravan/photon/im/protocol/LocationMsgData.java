package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.galravan.photon.im.protocol.LocationMsgData}
 */
public final class LocationMsgData extends
        GeneratedMessageLite<LocationMsgData, LocationMsgData.Builder> implements
        // @@protoc_insertion_point(message_implements:com.galravan.photon.im.protocol.LocationMsgData)
        LocationMsgDataOrBuilder {
    /**
     * Strings start empty, never null. writeTo, getSerializedSize and VISIT call isEmpty() on them
     * without a null check.
     */
    private LocationMsgData() {
        address_ = "";
        detailedAddress_ = "";
    }

    public static final int COORDINATESYSTEM_FIELD_NUMBER = 1;
    private int coordinateSystem_;
    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     * @return The enum numeric value on the wire for coordinateSystem.
     */
    @Override
    public int getCoordinateSystemValue() {
        return coordinateSystem_;
    }
    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     * @return The coordinateSystem.
     */
    @Override
    public CoordinateSystem getCoordinateSystem() {
        // forNumber gives null for numbers this enum does not define, and those are reported as
        // UNRECOGNIZED. getCoordinateSystemValue still returns the raw number.
        CoordinateSystem result = CoordinateSystem.forNumber(coordinateSystem_);
        return result == null ? CoordinateSystem.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     * @param value The enum numeric value on the wire for coordinateSystem to set.
     */
    private void setCoordinateSystemValue(int value) {
        this.coordinateSystem_ = value;
    }
    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     * @param value The coordinateSystem to set.
     */
    private void setCoordinateSystem(CoordinateSystem value) {
        // A null value throws NullPointerException before the field is touched.
        value.getClass();
        this.coordinateSystem_ = value.getNumber();

    }
    /**
     * <pre>
     *坐标系
     * </pre>
     *
     * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
     */
    private void clearCoordinateSystem() {

        coordinateSystem_ = 0;
    }

    public static final int LNG_FIELD_NUMBER = 2;
    private double lng_;
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>double lng = 2;</code>
     * @return The lng.
     */
    @Override
    public double getLng() {
        return lng_;
    }
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>double lng = 2;</code>
     * @param value The lng to set.
     */
    private void setLng(double value) {

        lng_ = value;
    }
    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>double lng = 2;</code>
     */
    private void clearLng() {

        lng_ = 0D;
    }

    public static final int LAT_FIELD_NUMBER = 3;
    private double lat_;
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>double lat = 3;</code>
     * @return The lat.
     */
    @Override
    public double getLat() {
        return lat_;
    }
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>double lat = 3;</code>
     * @param value The lat to set.
     */
    private void setLat(double value) {

        lat_ = value;
    }
    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>double lat = 3;</code>
     */
    private void clearLat() {

        lat_ = 0D;
    }

    public static final int ADDRESS_FIELD_NUMBER = 4;
    private String address_;
    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     * @return The address.
     */
    @Override
    public String getAddress() {
        return address_;
    }
    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     * @return The bytes for address.
     */
    @Override
    public ByteString
    getAddressBytes() {
        // Encodes a new ByteString on each call; nothing is cached.
        return ByteString.copyFromUtf8(address_);
    }
    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     * @param value The address to set.
     */
    private void setAddress(
            String value) {
        // A null value throws NullPointerException and leaves the address unchanged.
        value.getClass();

        address_ = value;
    }
    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     */
    private void clearAddress() {

        // Resets to the default instance's value, which its constructor sets to "".
        address_ = getDefaultInstance().getAddress();
    }
    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     * @param value The bytes for address to set.
     */
    private void setAddressBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        address_ = value.toStringUtf8();
    }

    public static final int DETAILEDADDRESS_FIELD_NUMBER = 5;
    private String detailedAddress_;
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     * @return The detailedAddress.
     */
    @Override
    public String getDetailedAddress() {
        return detailedAddress_;
    }
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     * @return The bytes for detailedAddress.
     */
    @Override
    public ByteString
    getDetailedAddressBytes() {
        return ByteString.copyFromUtf8(detailedAddress_);
    }
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     * @param value The detailedAddress to set.
     */
    private void setDetailedAddress(
            String value) {
        // A null value throws NullPointerException and leaves the detailed address unchanged.
        value.getClass();

        detailedAddress_ = value;
    }
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     */
    private void clearDetailedAddress() {

        // Resets to the default instance's value, which its constructor sets to "".
        detailedAddress_ = getDefaultInstance().getDetailedAddress();
    }
    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     * @param value The bytes for detailedAddress to set.
     */
    private void setDetailedAddressBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        detailedAddress_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields equal to their default are not written, so a reader sees them as absent and uses
        // its own default. For the enum, the default checked here is WGS84's number.
        if (coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
            output.writeEnum(1, coordinateSystem_);
        }
        // The test uses !=, and -0.0 equals 0D, so -0.0 is not written either and reads back as
        // 0.0. NaN is not equal to 0D, so it is written.
        if (lng_ != 0D) {
            output.writeDouble(2, lng_);
        }
        if (lat_ != 0D) {
            output.writeDouble(3, lat_);
        }
        if (!address_.isEmpty()) {
            output.writeString(4, getAddress());
        }
        if (!detailedAddress_.isEmpty()) {
            output.writeString(5, getDetailedAddress());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size is not yet computed. The cached value is reused afterwards, so it
        // holds only while this instance stays unchanged. The conditions below must match writeTo
        // exactly, or the reported size will differ from the bytes written.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, coordinateSystem_);
        }
        if (lng_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(2, lng_);
        }
        if (lat_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(3, lat_);
        }
        if (!address_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getAddress());
        }
        if (!detailedAddress_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getDetailedAddress());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static LocationMsgData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LocationMsgData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LocationMsgData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LocationMsgData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LocationMsgData parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LocationMsgData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LocationMsgData parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, so several messages can follow one another in one
        // stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LocationMsgData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LocationMsgData parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LocationMsgData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Builders start from the shared immutable default, which is never modified itself.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LocationMsgData prototype) {
        // Copies the prototype onto a fresh builder. Prototype fields at their default leave the
        // builder's values unchanged.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.galravan.photon.im.protocol.LocationMsgData}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LocationMsgData, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galravan.photon.im.protocol.LocationMsgData)
            LocationMsgDataOrBuilder {
        // Construct using com.galravan.photon.im.protocol.LocationMsgData.newBuilder()
        private Builder() {
            // The builder's working instance starts as the shared default and is replaced by a
            // copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *坐标系
         * </pre>
         *
         * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
         * @return The enum numeric value on the wire for coordinateSystem.
         */
        @Override
        public int getCoordinateSystemValue() {
            return instance.getCoordinateSystemValue();
        }
        /**
         * <pre>
         *坐标系
         * </pre>
         *
         * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
         * @param value The enum numeric value on the wire for coordinateSystem to set.
         * @return This builder for chaining.
         */
        public Builder setCoordinateSystemValue(int value) {
            // copyOnWrite runs before every change, so a message already taken from this builder
            // is not altered by later setter calls.
            copyOnWrite();
            instance.setCoordinateSystemValue(value);
            return this;
        }
        /**
         * <pre>
         *坐标系
         * </pre>
         *
         * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
         * @return The coordinateSystem.
         */
        @Override
        public com.galravan.photon.im.protocol.CoordinateSystem getCoordinateSystem() {
            return instance.getCoordinateSystem();
        }
        /**
         * <pre>
         *坐标系
         * </pre>
         *
         * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
         * @param value The coordinateSystem to set.
         * @return This builder for chaining.
         */
        public Builder setCoordinateSystem(com.galravan.photon.im.protocol.CoordinateSystem value) {
            copyOnWrite();
            instance.setCoordinateSystem(value);
            return this;
        }
        /**
         * <pre>
         *坐标系
         * </pre>
         *
         * <code>.com.galravan.photon.im.protocol.CoordinateSystem coordinateSystem = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearCoordinateSystem() {
            copyOnWrite();
            instance.clearCoordinateSystem();
            return this;
        }

        /**
         * <pre>
         *经度
         * </pre>
         *
         * <code>double lng = 2;</code>
         * @return The lng.
         */
        @Override
        public double getLng() {
            return instance.getLng();
        }
        /**
         * <pre>
         *经度
         * </pre>
         *
         * <code>double lng = 2;</code>
         * @param value The lng to set.
         * @return This builder for chaining.
         */
        public Builder setLng(double value) {
            copyOnWrite();
            instance.setLng(value);
            return this;
        }
        /**
         * <pre>
         *经度
         * </pre>
         *
         * <code>double lng = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearLng() {
            copyOnWrite();
            instance.clearLng();
            return this;
        }

        /**
         * <pre>
         *纬度
         * </pre>
         *
         * <code>double lat = 3;</code>
         * @return The lat.
         */
        @Override
        public double getLat() {
            return instance.getLat();
        }
        /**
         * <pre>
         *纬度
         * </pre>
         *
         * <code>double lat = 3;</code>
         * @param value The lat to set.
         * @return This builder for chaining.
         */
        public Builder setLat(double value) {
            copyOnWrite();
            instance.setLat(value);
            return this;
        }
        /**
         * <pre>
         *纬度
         * </pre>
         *
         * <code>double lat = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearLat() {
            copyOnWrite();
            instance.clearLat();
            return this;
        }

        /**
         * <pre>
         *地址
         * </pre>
         *
         * <code>string address = 4;</code>
         * @return The address.
         */
        @Override
        public String getAddress() {
            return instance.getAddress();
        }
        /**
         * <pre>
         *地址
         * </pre>
         *
         * <code>string address = 4;</code>
         * @return The bytes for address.
         */
        @Override
        public ByteString
        getAddressBytes() {
            return instance.getAddressBytes();
        }
        /**
         * <pre>
         *地址
         * </pre>
         *
         * <code>string address = 4;</code>
         * @param value The address to set.
         * @return This builder for chaining.
         */
        public Builder setAddress(
                String value) {
            copyOnWrite();
            instance.setAddress(value);
            return this;
        }
        /**
         * <pre>
         *地址
         * </pre>
         *
         * <code>string address = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearAddress() {
            copyOnWrite();
            instance.clearAddress();
            return this;
        }
        /**
         * <pre>
         *地址
         * </pre>
         *
         * <code>string address = 4;</code>
         * @param value The bytes for address to set.
         * @return This builder for chaining.
         */
        public Builder setAddressBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAddressBytes(value);
            return this;
        }

        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string detailedAddress = 5;</code>
         * @return The detailedAddress.
         */
        @Override
        public String getDetailedAddress() {
            return instance.getDetailedAddress();
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string detailedAddress = 5;</code>
         * @return The bytes for detailedAddress.
         */
        @Override
        public ByteString
        getDetailedAddressBytes() {
            return instance.getDetailedAddressBytes();
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string detailedAddress = 5;</code>
         * @param value The detailedAddress to set.
         * @return This builder for chaining.
         */
        public Builder setDetailedAddress(
                String value) {
            copyOnWrite();
            instance.setDetailedAddress(value);
            return this;
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string detailedAddress = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearDetailedAddress() {
            copyOnWrite();
            instance.clearDetailedAddress();
            return this;
        }
        /**
         * <pre>
         *详细地址
         * </pre>
         *
         * <code>string detailedAddress = 5;</code>
         * @param value The bytes for detailedAddress to set.
         * @return This builder for chaining.
         */
        public Builder setDetailedAddressBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDetailedAddressBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.galravan.photon.im.protocol.LocationMsgData)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LocationMsgData();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is no list or map field, so there is nothing here to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LocationMsgData other = (LocationMsgData) arg1;
                // Each field counts as set when it is non-zero or non-empty, and the visitor picks
                // between this value and other's from those flags.
                coordinateSystem_ = visitor.visitInt(coordinateSystem_ != 0, coordinateSystem_,
                        other.coordinateSystem_ != 0, other.coordinateSystem_);
                lng_ = visitor.visitDouble(
                        lng_ != 0D, lng_,
                        other.lng_ != 0D, other.lng_);
                lat_ = visitor.visitDouble(
                        lat_ != 0D, lat_,
                        other.lat_ != 0D, other.lat_);
                address_ = visitor.visitString(!address_.isEmpty(), address_,
                        !other.address_.isEmpty(), other.address_);
                detailedAddress_ = visitor.visitString(!detailedAddress_.isEmpty(), detailedAddress_,
                        !other.detailedAddress_.isEmpty(), other.detailedAddress_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        // A tag is the field number shifted left three bits plus the wire type. So
                        // 8 = 1<<3|0 (varint enum), 17 = 2<<3|1 and 25 = 3<<3|1 (64-bit double),
                        // and 34 = 4<<3|2 and 42 = 5<<3|2 (length-prefixed string). Renumbering or
                        // retyping a field changes its tag here and in writeTo.
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                coordinateSystem_ = input.readEnum();
                                break;
                            }
                            case 17: {
                                lng_ = input.readDouble();
                                break;
                            }
                            case 25: {
                                lat_ = input.readDouble();
                                break;
                            }
                            case 34: {
                                // Bytes that are not valid UTF-8 throw here. If a field appears
                                // more than once, the last value read wins, as in every case of
                                // this switch.
                                address_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 42: {
                                detailedAddress_ = input.readStringRequireUtf8();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept. skipField returns false
                                // on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave as unchecked exceptions carrying this partly filled
                    // instance, so fields read before the failure stay on it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors are wrapped the same way, keeping only the original message
                    // text.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A stream merge that finishes falls through to here, so its return value is
                // DEFAULT_INSTANCE. The parsed values are in this instance, not in what is
                // returned.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy creation with a re-check under the class lock, so racing threads store at
                // most one parser. PARSER is volatile, and the local copy avoids a second volatile
                // read on the fast path.
                com.google.protobuf.Parser<LocationMsgData> parser = PARSER;
                if (parser == null) {
                    synchronized (LocationMsgData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LocationMsgData>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.galravan.photon.im.protocol.LocationMsgData)
    private static final LocationMsgData DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new LocationMsgData();
        // The shared default is frozen once here. parseFrom, newBuilder and the clear methods for
        // strings all start from it or read it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LocationMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocationMsgData> PARSER;

    public static com.google.protobuf.Parser<LocationMsgData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
