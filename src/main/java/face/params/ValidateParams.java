package face.params;

/** The parameters of one verify request. */
public class ValidateParams {
    public String bizType;
    public String certifyId;
    public String certifyData;
    public String metaInfo;
    public com.veldavan.face.network.model.OCRInfo ocrInfo;
    public String videoFileName;
    public String videoFileMd5;
    // What the face presenter adds: the uploaded files' keys (pairs: upload name to key), the capture's
    // attributes and retries.
    public android.content.Context context;
    public String faceRetry;
    public com.veldavan.face.config.ProtocolContent protocolContent;
    public String photinusCompareKey;
    public String colorInfoKey;
    public String colorVideoKey;
    public String imageAttrs;
    public String imageBase;
    public String imageCrop;
    public int retryCount;
    public java.util.ArrayList pairs;
    public String chameleonVersion;
    public String chameleonKeys;
    public android.graphics.Rect faceRect;
    public float confidence;
    public float quality;
    // The NFC read: the card read's id and signature, and the capture hash.
    public com.veldavan.face.network.model.NfcInfo nfcInfo;
    public String hash;
}
