/*
 * A bridge that turns two method ids into video playback reports on the wrapped KsNativeAd. call
 * converts the ValueSet to a SparseArray and dispatches through applyFunction, where 8165 reports
 * play start and 8168 reports play end. Other ids, or a null ad, do nothing. Every method returns
 * null, and get and values expose no data.
 */
package app.task;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.kwad.sdk.api.KsNativeAd;

public final class NativeVideoBridge extends AdnAdapterBaseFunction implements Bridge {
  public KsNativeAd nativeAd;

  @Override
  public final SparseArray get() {
    return null;
  }

  @Override
  public final Object call(int methodId, ValueSet data, Class returnType) {
    final SparseArray array = AdnAdapterValueSetBuilder.converToSparseArray(data);
    applyFunction(methodId, array, returnType);
    return null;
  }


  @Override
  public final Object applyFunction(int methodId, SparseArray value, Class returnType) {
    // The field is read once, so both branches see the same ad.
    final KsNativeAd ad = this.nativeAd;
    if (methodId == 8165 /*native_video_start*/) {
      if (null != ad) {
        ad.reportAdVideoPlayStart();
      }
    } else if (methodId == 8168 /*native_video_end*/) {
      if (null != ad) {
        ad.reportAdVideoPlayEnd();
      }
    }
    return null;
  }

  @Override
  public final ValueSet values() {
    return null;
  }
}
