// Stand-in for the face-verification SDK's OSS upload config (com.veldavan.face.config.OSSConfig).
package com.veldavan.face.config;

public class OSSConfig {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public String FileNamePrefix;
    public String OssEndPoint;
    public boolean useOSSAsPossible;
    public String backupOssEndPoint;
    public String backupBucketName;
}
