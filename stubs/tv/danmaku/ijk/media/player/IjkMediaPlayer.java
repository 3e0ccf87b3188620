package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import agora.common.ConfigRequest;
import agora.common.EmptyConfig;

/**
 * Stand-in for the live player SDK's IjkMediaPlayer (a native player build, members under their
 * obfuscated names). It decodes nothing: it keeps the surface, the data source, the options and the
 * play state it is given.
 */
public class IjkMediaPlayer {
    public ConfigRequest O;
    public final Object e_3 = new Object();
    public Object V;
    public Object W;
    public boolean k;
    public Object a;
    public Surface surface;
    public String dataSource;
    public EmptyConfig config;
    public int looping;
    public boolean started;
    public boolean released;
    public final Map<String, Long> options = new HashMap<>();
    /** Every player opened, oldest first. */
    public static final List<IjkMediaPlayer> opened = new ArrayList<>();

    public IjkMediaPlayer(Context context, ConfigRequest request) {
        this.O = request;
        opened.add(this);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Player config. */
    public void d(EmptyConfig config) {
        this.config = config;
    }

    /** Loop count. */
    public void o(int loop) {
        this.looping = loop;
    }

    /** Data source. */
    public void p(String url) {
        this.dataSource = url;
    }

    /** Option by id. */
    public void u(int option, long value) {
        options.put(String.valueOf(option), value);
    }

    /** Option by category and name. */
    public void t(int category, long value, String name) {
        options.put(category + ":" + name, value);
    }

    /** Hears the player's errors (the listener field {@code a}). */
    public interface OnErrorListener {
        boolean onError(IjkMediaPlayer player, int what, int extra);
    }

    /** Prepare and start: with no data source the open fails (-10000, the player's open error). */
    public void h() {
        if (dataSource == null || dataSource.isEmpty()) {
            if (a instanceof OnErrorListener) {
                ((OnErrorListener) a).onError(this, -10000, 0);
            }
            return;
        }
        started = true;
    }

    /** Stop. */
    public void y() {
        started = false;
    }

    /** Release. */
    public void j() {
        started = false;
        released = true;
    }

    public boolean paused;
    public long position;
    public float volume = 1.0F;
    public boolean muted;
    public int businessType;
    public int audioEffect;

    public void pause() {
        paused = true;
    }

    /** Resume after pause. */
    public void start() {
        paused = false;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public void setVolume(float left, float right) {
        volume = left;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setBusinessType(int type) {
        businessType = type;
    }

    public void setAudioEffect(int preset) {
        audioEffect = preset;
    }

    /** Nothing is decoded, so there is no video size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void reset() {
        started = false;
        paused = false;
        dataSource = null;
        position = 0;
    }
}
