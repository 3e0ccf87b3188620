// Stand-in for the face-verification SDK's upload config (com.veldavan.face.config.Upload), part of the
// protocol its server sends.
package com.veldavan.face.config;

public class Upload {
    public boolean encryptionDegrade;
    public boolean chameleonFrameEnable;
    public boolean photinusVideo;
    public boolean photinusPicture;
    public Object captureConfig;
}
