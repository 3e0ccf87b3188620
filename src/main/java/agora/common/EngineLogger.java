package agora.common;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * The RTC client's event log: plain lines, the member trace (join, leave and stay of remote users),
 * first remote audio and video frames, and the log-upload command and limits, all written to the
 * live log ({@link Log2}).
 */
public class EngineLogger {
    public int uploadTimeoutMs;
    public int uploadRetries;

    public void i(Object... parts) {
        Log2.instance.record("EngineLogger", join(parts));
    }

    public void info(Object... parts) {
        i(parts);
    }

    public void reportMemberJoin(long uid, String sessionId, long joinDelay, int type) {
        i("member_join", "uid:" + uid, "session:" + sessionId, "delay:" + joinDelay, "type:" + type);
    }

    public void reportMemberLeave(int role, int reason, long uid) {
        i("member_leave", "uid:" + uid, "role:" + role, "reason:" + reason);
    }

    public void reportMemberStay(int role, int reason, long startTime, long uid) {
        i("member_stay", "uid:" + uid, "role:" + role, "reason:" + reason,
                "stay:" + (System.currentTimeMillis() - startTime));
    }

    public void logFirstAudioFrame(String sessionId, long uid, long startTime, long joinTime, long elapsed) {
        i("first_audio_frame", "uid:" + uid, "session:" + sessionId, "start:" + startTime, "join:" + joinTime,
                "cost:" + elapsed);
    }

    public void logFirstVideoFrame(String sessionId, long uid, long startTime, long joinTime, long elapsed) {
        i("first_video_frame", "uid:" + uid, "session:" + sessionId, "start:" + startTime, "join:" + joinTime,
                "cost:" + elapsed);
    }

    public void reportUserJoin(long uid, long sessionTime, long joinDelay, int role) {
        i("user_join", "uid:" + uid, "session:" + sessionTime, "delay:" + joinDelay, "role:" + role);
    }

    public void reportFirstAudio(int role, long uid, long sessionTime, long joinDelay, long elapsed) {
        i("first_audio", "uid:" + uid, "role:" + role, "session:" + sessionTime, "delay:" + joinDelay, "cost:" + elapsed);
    }

    public void reportFirstVideo(int role, long uid, long sessionTime, long joinDelay, long elapsed) {
        i("first_video", "uid:" + uid, "role:" + role, "session:" + sessionTime, "delay:" + joinDelay, "cost:" + elapsed);
    }

    public void sendCommand(Object[] command) {
        i("command", Arrays.toString(command));
    }

    public void setUploadLimit(int timeoutMs, int retries) {
        this.uploadTimeoutMs = timeoutMs;
        this.uploadRetries = retries;
    }

    private static String join(Object[] parts) {
        String[] out = new String[parts.length];
        for (int n = 0; n < parts.length; n++) out[n] = String.valueOf(parts[n]);
        return TextUtils.join(" ", out);
    }
}
