package faceverify;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The liveness result: its pictures, videos, colour-flash files and biometric extras (verifyMetaInfo). */
public final class FaceInfoConverter {
    public static final class BiometricInfo {
        public Map<String, String> extras;
    }

    public BiometricInfo biometricInfo;
    public List<MediaFile> faceFiles = new ArrayList<>();
    public List<MediaFile> videoFiles = new ArrayList<>();
    public List<MediaFile> photinusFiles = new ArrayList<>();

    public List<MediaFile> getFaceFiles() {
        return faceFiles;
    }

    public List<MediaFile> getPhotinusFiles() {
        return photinusFiles;
    }

    public void release() {
        faceFiles.clear();
        videoFiles.clear();
        photinusFiles.clear();
        biometricInfo = null;
    }
}
