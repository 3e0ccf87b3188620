package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Read access shared by Msg and its builder: header strings, the time, two string-to-string maps
 * and one message body.
 */
public interface MsgOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.galravan.photon.im.protocol.Msg)
        MessageLiteOrBuilder {

    /**
     * <pre>
     *消息id
     * </pre>
     *
     * @return The id.
     */
    String getId();
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * @return The bytes for id.
     */
    ByteString
    getIdBytes();

    /**
     * <pre>
     *发送者
     * </pre>
     *
     * @return The fr.
     */
    String getFr();
    /**
     * <pre>
     *发送者
     * </pre>
     *
     * @return The bytes for fr.
     */
    ByteString
    getFrBytes();

    /**
     * <pre>
     *接收者
     * </pre>
     *
     * @return The to.
     */
    String getTo();
    /**
     * <pre>
     *接收者
     * </pre>
     *
     * @return The bytes for to.
     */
    ByteString
    getToBytes();

    /**
     * <pre>
     *时间
     * </pre>
     *
     * @return The time.
     */
    long getTime();

    /**
     * <pre>
     *自定义属性
     * </pre>
     */
    int getExtraCount();
    /**
     * <pre>
     *自定义属性
     * </pre>
     */
    boolean containsExtra(
            String key);
    /**
     * Use {@link #getExtraMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getExtra();
    /**
     * <pre>
     *自定义属性
     * </pre>
     */
    Map<String, String>
    getExtraMap();
    /**
     * <pre>
     *自定义属性
     * </pre>
     */
    String getExtraOrDefault(
            String key,
            String defaultValue);
    /**
     * <pre>
     *自定义属性
     * </pre>
     */
    String getExtraOrThrow(
            String key);

    /**
     * A second string map kept apart from extra, with the same set of accessors.
     */
    int getInterExtraCount();
    boolean containsInterExtra(
            String key);
    /**
     * Use {@link #getInterExtraMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getInterExtra();
    /**
     * Prefer this over the deprecated getInterExtra, which returns the same map.
     */
    Map<String, String>
    getInterExtraMap();
    /**
     * Returns defaultValue when the key is absent.
     */
    String getInterExtraOrDefault(
            String key,
            String defaultValue);
    /**
     * Unlike getInterExtraOrDefault, this fails when the key is absent instead of returning a
     * fallback.
     */
    String getInterExtraOrThrow(
            String key);

    /**
     * <pre>
     *文本消息
     * </pre>
     *
     * @return The text.
     */
    TextMsgData getText();

    /**
     * <pre>
     *图片消息
     * </pre>
     *
     * @return The image.
     */
    ImageMsgData getImage();

    /**
     * <pre>
     *视频消息
     * </pre>
     *
     * @return The video.
     */
    VideoMsgData getVideo();

    /**
     * <pre>
     *音频消息
     * </pre>
     *
     * @return The audio.
     */
    AudioMsgData getAudio();

    /**
     * <pre>
     *文件消息
     * </pre>
     *
     * @return The file.
     */
    FileMsgData getFile();

    /**
     * <pre>
     *地理位置消息
     * </pre>
     *
     * @return The location.
     */
    LocationMsgData getLocation();

    /**
     * <pre>
     *自定义消息
     * </pre>
     *
     * @return The raw.
     */
    RawMsgData getRaw();

    /**
     * Reports which of the body getters above holds the body. Check it before reading one of them.
     */
    public Msg.DataCase getDataCase();
}
