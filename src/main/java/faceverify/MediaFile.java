package faceverify;

import java.util.Map;

/** One file the capture made (a picture, a video or colour-flash metadata), uploaded under fileName. */
public final class MediaFile {
    public String fileId;
    public String fileName;
    public String alias;
    public byte[] data;
    public boolean isVideo;
    public boolean isEvidence;
    public Map<String, String> extras;
}
