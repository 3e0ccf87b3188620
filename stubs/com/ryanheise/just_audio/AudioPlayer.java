// Stand-in for the just_audio Flutter plugin's AudioPlayer (pub.dev, not served): only the shared Random read
// by ads.config.ReplyRunnable.
package com.ryanheise.just_audio;

import java.util.Random;

public class AudioPlayer {
    public static final Random W0 = new Random();
}
