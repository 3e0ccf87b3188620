package app.liveconfig;

import java.util.List;

/** The mixed-stream layout the room's pusher publishes, built from the Flutter transcoding. */
public class LiveTranscoding {
    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public String backgroundColor;
    public String userId;
    public String mid;
    public List<Object> members;
}
