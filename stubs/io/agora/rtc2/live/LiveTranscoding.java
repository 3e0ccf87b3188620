package io.agora.rtc2.live;

import io.agora.rtc2.video.AgoraImage;

import java.util.ArrayList;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public class LiveTranscoding {
    public enum AudioCodecProfileType {
        LC_AAC(0), HE_AAC(1), HE_AAC_V2(2);

        private final int value;

        AudioCodecProfileType(int value) {
            this.value = value;
        }

        public static int getValue(AudioCodecProfileType type) {
            return type.value;
        }
    }

    /** The size of the mixed stream. */
    public int width;
    public int height;
    public int audioBitrate = 48;
    public int audioChannels = 1;
    public AudioCodecProfileType audioCodecProfile = AudioCodecProfileType.LC_AAC;

    /** The users of the mixed layout. */
    public final ArrayList<Object> users = new ArrayList<>();
    private final ArrayList<AgoraImage> backgroundImages = new ArrayList<>();

    public ArrayList<AgoraImage> getBackgroundImageList() {
        return backgroundImages;
    }

    public void addBackgroundImage(AgoraImage image) {
        backgroundImages.add(image);
    }
}
