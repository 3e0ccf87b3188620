package app.push;

/** Skips wire values of a given type, so fields a struct does not know leave the reader in step; and the text helpers (md5, random strings). */
public final class PushUtils {
    private PushUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 text (MD5Utils.getMD5); null for null. */
    public static String md5(String text) {
        try {
            return com.galravan.photon.im.utils.MD5Utils.getMD5(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** length random letters and digits (DeviceIdUtils.randomString). */
    public static String randomString(int length) {
        return app.push.core.DeviceIdUtils.randomString(length);
    }

    /** Type codes: 2 bool, 3 byte, 4 double, 6 i16, 8 i32, 10 i64, 11 string, 12 struct, 13 map, 14 set, 15 list. */
    public static void skipField(ProtocolReader protocol, byte type) throws ProtocolException2 {
        switch (type) {
            case 2:
            case 3:
                protocol.readByte();
                break;
            case 4:
            case 10:
                protocol.readI64();
                break;
            case 6:
                protocol.readI16();
                break;
            case 8:
                protocol.readI32();
                break;
            case 11:
                protocol.readString();
                break;
            case 12:
                for (FieldDescriptor f = protocol.readFieldBegin(); f.type != 0; f = protocol.readFieldBegin()) {
                    skipField(protocol, f.type);
                }
                break;
            case 13: {
                MapHeader map = protocol.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    skipField(protocol, map.keyType);
                    skipField(protocol, map.valueType);
                }
                break;
            }
            case 14:
            case 15: {
                ListHeader list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skipField(protocol, list.elemType);
                }
                break;
            }
            default:
                throw new ValidationException("Unknown wire type " + type);
        }
    }
}
