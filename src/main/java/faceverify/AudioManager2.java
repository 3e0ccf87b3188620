package faceverify;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.config4.VerifySession;

/**
 * The face screen's voice prompts on a SoundPool: clips from the app's assets (dtf/audio/) or downloaded mp3
 * files. A clip plays when loaded if it is still the one asked for.
 */
public final class AudioManager2 {
    public static SoundPool player;
    public static String currentAudioName;
    public static int currentStreamId;
    public static final Map<String, Integer> soundIds = Collections.synchronizedMap(new HashMap<>());
    public static final Set<Integer> loadedSoundIds = Collections.synchronizedSet(new HashSet<>());

    public static synchronized void init() {
        if (player != null) {
            return;
        }
        player = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        player.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status != 0) {
                return;
            }
            loadedSoundIds.add(sampleId);
            Integer current = currentAudioName == null ? null : soundIds.get(currentAudioName);
            if (current != null && current == sampleId) {
                play(sampleId);
            }
        });
    }

    /** Loads name.mp3 from the asset folder dir, or from the file folder dir when fromFile. */
    public static void loadAudio(String dir, String name, boolean fromFile) throws Exception {
        if (player == null) {
            init();
        }
        int id;
        if (fromFile) {
            id = player.load(new File(dir, name + ".mp3").getAbsolutePath(), 1);
        } else {
            Context context = VerifySession.getInstance().getContext();
            AssetFileDescriptor fd = context.getAssets().openFd(dir + name + ".mp3");
            id = player.load(fd, 1);
        }
        soundIds.put(name, id);
    }

    /** A downloaded clip counts when its file is not empty. */
    public static boolean isAudioValid(String name) {
        Context context = VerifySession.getInstance().getContext();
        File file = new File(new File(context.getCacheDir(), "dtf/face-audio/"), name + ".mp3");
        return file.isFile() && file.length() > 0;
    }

    public static void play(int soundId) {
        if (player != null) {
            currentStreamId = player.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public static void stop() {
        if (player != null && currentStreamId != 0) {
            player.stop(currentStreamId);
            currentStreamId = 0;
        }
    }
}
