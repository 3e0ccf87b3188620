package faceverify;

import android.graphics.Bitmap;

import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;

import java.util.HashMap;

/** What one face capture produced: the best image, the colour-flash image, the video and their attributes. */
public final class FaceData {
    public byte[] imageBytes;
    public byte[] photinusBytes;
    public Bitmap bitmap;
    public String videoPath = "";
    public TGFaceAttr attr;
    public FaceInfo faceInfo;
    public OCRInfo ocrInfo;
    public String faceRetry;
    public String bizMeta;
    public String bizExtra;
    public String faceEnv;
    public String imageAttrs;
    public String imageBase;
    public String imageCrop;
    public HashMap<String, String> extraParams;

    /** A new capture starts without the previous one's images, video and attributes. */
    public void reset() {
        imageBytes = null;
        photinusBytes = null;
        bitmap = null;
        videoPath = "";
        attr = null;
        faceInfo = null;
        bizMeta = null;
        bizExtra = null;
        faceEnv = null;
        imageAttrs = null;
        imageBase = null;
        imageCrop = null;
        extraParams = null;
    }
}
