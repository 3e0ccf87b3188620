// Stand-in for the face-verification SDK's init response model (com.veldavan.face.network.model.ZimInitRes),
// parsed from the server's JSON: valid when Code is "200" and a result object is present.
package com.veldavan.face.network.model;

public class ZimInitRes {
    public String Code;
    public String Message;
    public ResultObject resultObject;

    public static class ResultObject {
        public String RetCodeSub;
        public String RetMessageSub;
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String BucketName;
        public String FileName;
        public String OssEndPoint;
        public String BackupOssEndPoint;
        public String BackupBucketName;
        public String WishContent;
        public String ControlConfig;
        public String wishControlBiz;
        public String ossConfigBiz;
        public String Protocol;
        public String ExtParams;
    }

    public boolean isValid() {
        return "200".equals(Code) && resultObject != null;
    }

    public String getAccessKeyId() { return resultObject.AccessKeyId; }
    public String getAccessKeySecret() { return resultObject.AccessKeySecret; }
    public String getSecurityToken() { return resultObject.SecurityToken; }
    public String getBucketName() { return resultObject.BucketName; }
    public String getFileName() { return resultObject.FileName; }
    public String getOssEndPoint() { return resultObject.OssEndPoint; }
    public String getBackupOssEndPoint() { return resultObject.BackupOssEndPoint; }
    public String getBackupBucketName() { return resultObject.BackupBucketName; }
    public String getWishContent() { return resultObject.WishContent; }
    public String getControlConfig() { return resultObject.ControlConfig; }
}
