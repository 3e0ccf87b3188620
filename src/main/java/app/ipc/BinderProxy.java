/*
 * Client-side ServiceInterface whose asBinder returns the binder field as assigned, which is null
 * until set.
 */
package app.ipc;

import android.os.IBinder;

/**
 * 项目-客户端-代理类
 */
public final class BinderProxy implements ServiceInterface {

    // 远程服务的 IBinder
    public IBinder binder;

    // 获取IBinder
    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
