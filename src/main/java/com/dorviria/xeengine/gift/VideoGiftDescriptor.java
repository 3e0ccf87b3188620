/*
 * Holds the path of a gift's video file. It is built either from a caller-given path, stored
 * unchecked, or from a JSON config whose "video" entry is resolved against a resource directory.
 * The JSON route stores the absolute path. It returns null rather than throwing when the entry is
 * empty, the file does not exist, or any exception occurs, such as a missing key.
 */
package com.dorviria.xeengine.gift;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 视频礼物描述符
 * 用于描述视频礼物的配置信息
 *
 */
public final class VideoGiftDescriptor {
    private String videoPath;

    /**
     * 创建视频礼物描述符（直接传入视频路径）
     *
     * @param videoPath 视频文件的绝对路径
     * @return 视频礼物描述符
     */
    public static VideoGiftDescriptor create(String videoPath) {
        VideoGiftDescriptor descriptor = new VideoGiftDescriptor();
        descriptor.videoPath = videoPath;
        return descriptor;
    }

    /**
     * 获取视频文件路径
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 从 JSON 配置中创建视频礼物描述符
     * 期望的 JSON 格式：
     * {
     *   "video": "example/main.mp4"
     * }
     *
     * @param resourceDir 资源目录路径
     * @param configObject JSON 配置对象
     * @return 视频礼物描述符，如果配置无效或视频文件不存在则返回 null
     */
    public static VideoGiftDescriptor create(String resourceDir, JSONObject configObject) {
        try {
            String videoPath = configObject.getString("video");
            if (TextUtils.isEmpty(videoPath)) {
                return null;
            }

            // The directory and entry are joined with a slash, so "/res" and "example/main.mp4"
            // give "/res/example/main.mp4".
            File videoFile = new File(resourceDir + "/" + videoPath);
            if (!videoFile.exists()) {
                return null;
            }

            VideoGiftDescriptor descriptor = new VideoGiftDescriptor();
            descriptor.videoPath = videoFile.getAbsolutePath();
            return descriptor;
        } catch (Exception e) {
            return null;
        }
    }
}
