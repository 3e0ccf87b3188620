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
}
