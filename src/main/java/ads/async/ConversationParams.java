package ads.async;

import android.content.Context;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A loaded GDT self-render ad as the native loader hands it to the mediation: the ad with its loader and slot. */
public final class ConversationParams {
    public final NativeAdLoader loader;
    public final NativeUnifiedADData adData;
    public final MediationAdSlotValueSet slot;
    public final Context context;

    public ConversationParams(NativeAdLoader loader, NativeUnifiedADData adData, MediationAdSlotValueSet slot, Context context) {
        this.loader = loader;
        this.adData = adData;
        this.slot = slot;
        this.context = context;
    }
}
