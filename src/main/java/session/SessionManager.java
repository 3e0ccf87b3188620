package session;

import app.callback2.LiveAudioEffect;
import io.agora.rtc2.Constants;
import java.util.HashMap;

/**
 * The live session's shared tables: the RTC audio-effect presets by the app's preset code, the
 * position of its LiveAudioEffect, each to the RTC engine's preset of the same name.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public final HashMap<Integer, Integer> audioEffectPresets = new HashMap<>();

    private SessionManager() {
        preset(LiveAudioEffect.AUDIO_EFFECT_OFF, Constants.AUDIO_EFFECT_OFF);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_KTV, Constants.ROOM_ACOUSTICS_KTV);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_VOCAL_CONCERT, Constants.ROOM_ACOUSTICS_VOCAL_CONCERT);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_STUDIO, Constants.ROOM_ACOUSTICS_STUDIO);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_PHONOGRAPH, Constants.ROOM_ACOUSTICS_PHONOGRAPH);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_VIRTUAL_STEREO, Constants.ROOM_ACOUSTICS_VIRTUAL_STEREO);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_SPACIAL, Constants.ROOM_ACOUSTICS_SPACIAL);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_ETHEREAL, Constants.ROOM_ACOUSTICS_ETHEREAL);
        preset(LiveAudioEffect.ROOM_ACOUSTICS_3D_VOICE, Constants.ROOM_ACOUSTICS_3D_VOICE);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_UNCLE, Constants.VOICE_CHANGER_EFFECT_UNCLE);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_OLDMAN, Constants.VOICE_CHANGER_EFFECT_OLDMAN);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_BOY, Constants.VOICE_CHANGER_EFFECT_BOY);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_SISTER, Constants.VOICE_CHANGER_EFFECT_SISTER);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_GIRL, Constants.VOICE_CHANGER_EFFECT_GIRL);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_PIGKING, Constants.VOICE_CHANGER_EFFECT_PIGKING);
        preset(LiveAudioEffect.VOICE_CHANGER_EFFECT_HULK, Constants.VOICE_CHANGER_EFFECT_HULK);
        preset(LiveAudioEffect.STYLE_TRANSFORMATION_RNB, Constants.STYLE_TRANSFORMATION_RNB);
        preset(LiveAudioEffect.STYLE_TRANSFORMATION_POPULAR, Constants.STYLE_TRANSFORMATION_POPULAR);
        preset(LiveAudioEffect.PITCH_CORRECTION, Constants.PITCH_CORRECTION);
    }

    private void preset(LiveAudioEffect effect, int rtcPreset) {
        audioEffectPresets.put(effect.ordinal(), rtcPreset);
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
