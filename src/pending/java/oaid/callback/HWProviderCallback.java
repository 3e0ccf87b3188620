package oaid.callback;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public final class HWProviderCallback implements OnSuccessListener, OnFailureListener {

    public final int mode;
    public final HWProvider provider;

    public HWProviderCallback(HWProvider provider, int mode) {
        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public void onFailure(Exception exception) {
        switch (mode) {
            case 1:
                HWProvider.G(provider, exception);
                return;
            default:
                HWProvider.a(provider, exception);
                return;
        }
    }

    @Override
    public void onSuccess(Object content) {
        switch (mode) {
            case 0:
                // The cast is unchecked at compile time; content of another type throws
                // ClassCastException here.
                HWProvider.H(provider, (AAIDResult) content);
                return;
            default:
                HWProvider.I(provider, (OdidResult) content);
                return;
        }
    }
}
