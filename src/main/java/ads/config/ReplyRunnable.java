/*
 * Turns a numeric code into one answer on a Flutter result and is posted to the UI thread by the
 * init callbacks. Code 0 answers false, 1 answers true, 2 answers not implemented, and 3, 4 or any
 * other value answers an empty map.
 */
package ads.config;

import com.ryanheise.just_audio.AudioPlayer;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Random;

/**
 * 按 code 在 Flutter Result 上回复
 * @see ads.config.InitCallback
 */
public final class ReplyRunnable implements Runnable {

    public final int code;
    public final MethodChannel.Result result;

    public ReplyRunnable(MethodChannel.Result result, int code) {
        this.code = code;
        this.result = result;
    }

    @Override
    public final void run() {
        Random random;
        MethodChannel.Result result = this.result;
        // Case 3 shares the default branch, so an unknown code such as 7 still answers with an
        // empty map and does not leave the call unanswered.
        switch (code) {
            case 0:
                result.success(false);
                return;
            case 1:
                result.success(true);
                return;
            case 2:
                result.notImplemented();
                return;
            case 3:
            default:
                random = AudioPlayer.W0;
                result.success(new HashMap<>());
                return;
            case 4:
                random = AudioPlayer.W0;
                result.success(new HashMap<>());
        }
    }
}
