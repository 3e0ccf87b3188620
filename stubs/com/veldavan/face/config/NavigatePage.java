// Stand-in for the face-verification SDK's guide-page config (com.veldavan.face.config.NavigatePage), part of
// the protocol its server sends.
package com.veldavan.face.config;

public class NavigatePage {
    public boolean enable;
    public boolean needRareCharUi;
    public String url;

    public boolean isEnable() { return enable; }
    public boolean isNeedRareCharUi() { return needRareCharUi; }
    public String getUrl() { return url; }
}
