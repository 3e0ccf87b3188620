// Stand-in for the China Telecom one-tap sign-in SDK's request settings (not served).
package cn.com.chinatelecom.account.api;

public final class CtSetting {
    public void setConnTimeout(int timeout) {
    }

    public void setReadTimeout(int timeout) {
    }

    public void setTotalTimeout(int timeout) {
    }
}
