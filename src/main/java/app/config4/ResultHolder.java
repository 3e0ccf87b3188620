package app.config4;

import java.util.HashMap;

/** What the face step hands back with its result: the avatar, the image and video, the biz meta and extras. */
public final class ResultHolder {
    public static final ResultHolder instance = new ResultHolder();

    public byte[] avatarJpeg;
    public byte[] imageBytes;
    public String videoPath;
    public String bizMeta;
    public String bizExtra;
    public String faceEnv;
    public HashMap<String, String> extras;

    public static ResultHolder get() {
        return instance;
    }
}
