package encoding;

/**
 * 对象编码器接口
 */
public interface ObjectEncoderRegistry extends BidHelper {
}
