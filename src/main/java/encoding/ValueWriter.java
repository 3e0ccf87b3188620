package encoding;

import java.io.IOException;

/**
 * 不带字段描述的值写入接口，区别于 {@link EncoderContext}。
 */
public interface ValueWriter {
    /**
     * 写入 字符串
     * @param value 字符串对象
     */
    ValueWriter writeString(String value) throws IOException;

    /**
     * 写入 boolean 值
     */
    ValueWriter writeBoolean(boolean value) throws IOException;
}
