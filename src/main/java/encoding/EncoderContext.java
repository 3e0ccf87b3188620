package encoding;

import java.io.IOException;

/**
 * 供字段编码到输出的辅助类
 */
public interface EncoderContext {

    /**
     * 写入 object
     * @param descriptor 字段描述
     * @param value 字段值
     */
    EncoderContext encodeObject(FieldDescriptor descriptor, Object value) throws IOException;

    /**
     * 写入 int
     */
    EncoderContext encodeInt(FieldDescriptor descriptor, int value) throws IOException;

    /**
     * 写入 long
     * @see #encodeObject
     */
    EncoderContext encodeLong(FieldDescriptor descriptor, long value) throws IOException;

    /**
     * 写入 double
     * @see #encodeObject
     */
    EncoderContext encodeDouble(FieldDescriptor descriptor, double value) throws IOException;

    /**
     * 写入 boolean 值
     * @see #encodeObject
     */
    EncoderContext encodeBoolean(FieldDescriptor descriptor, boolean value) throws IOException;
}
