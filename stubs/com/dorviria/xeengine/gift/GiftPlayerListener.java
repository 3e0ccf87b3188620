// Stand-in for the XEngine gift SDK's player listener (native renderer, not served).
package com.dorviria.xeengine.gift;

public interface GiftPlayerListener {
    void onGiftPrepared(GiftPlayer player, GiftEntity gift);

    void onLordaNixFinished(GiftPlayer player, GiftEntity gift, String message);

    void onLordaNixFailed(GiftPlayer player, GiftEntity gift, int errorCode, String errorMsg);

    void onLordaNixCanceled(GiftPlayer player, GiftEntity gift);
}
