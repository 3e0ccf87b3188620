package com.dorviria.xeengine.gift;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface VideoGiftProgressListener {
    /**
     * 开始播放视频礼物
     *
     * @param player 当前播放器
     * @param gift 当前礼物
     */
    void onVideoGiftStartPlaying(@NotNull GiftPlayer player, @NotNull GiftEntity gift);

    /**
     * 视频礼物播放中
     *
     * @param player 当前播放器
     * @param gift 当前礼物
     */
    void onVideoGiftProgressUpdate(@NotNull GiftPlayer player, @NotNull GiftEntity gift, double currentTime, double totalTime);

    /**
     * 视频礼物播放结束
     *
     * @param player 当前播放器
     * @param gift 当前礼物
     */
    void onVideoGiftStopPlaying(@NotNull GiftPlayer player, @NotNull GiftEntity gift);
}
