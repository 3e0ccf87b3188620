package com.talvetra.mediacore.coninf;

/** Told when the RTC token is about to expire. */
public interface MRtcTokenWillExpireHander {
    void onTokenPrivilegeWillExpire(String token);
}
