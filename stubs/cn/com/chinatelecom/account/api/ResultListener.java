// Stand-in for the China Telecom one-tap sign-in SDK's result listener (not served).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
