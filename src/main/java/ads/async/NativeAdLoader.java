package ads.async;

import android.content.Context;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.NativeUnifiedAD;

/**
 * The GDT self-render (unified native) loader of the mediation adapter: loads one ad for the slot and reports it,
 * or the failure, to the mediation through adListener (see NativeLoadListener).
 */
public final class NativeAdLoader {
    public final MediationAdLoaderBaseFunction adListener;
    public MediationAdSlotValueSet slotConfig;
    public Context context;

    public NativeAdLoader(MediationAdLoaderBaseFunction adListener) {
        this.adListener = adListener;
    }

    public void loadAd(MediationAdSlotValueSet slot, Context context) {
        this.slotConfig = slot;
        this.context = context;
        new NativeUnifiedAD(context, slot.getADNNetworkSlotId(), new NativeLoadListener(this)).loadData(1);
    }
}
