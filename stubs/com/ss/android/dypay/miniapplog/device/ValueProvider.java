// Stand-in for the Douyin pay SDK's value-provider contract (the SDK itself can't be had here).
package com.ss.android.dypay.miniapplog.device;

public interface ValueProvider<T> {
    T get(Object... params);
}
