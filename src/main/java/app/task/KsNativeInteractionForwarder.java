/*
 * Relays native ad clicks and impressions from the KS SDK to the KsMediationNativeAd holder. The
 * download tips dialog callbacks do nothing.
 */
package app.task;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

/**
 * 原生广告交互回调中继：点击、展示与下载弹窗控制。
 */
public final class KsNativeInteractionForwarder implements KsNativeAd.AdInteractionListener {

    public final KsMediationNativeAd holder;

    public KsNativeInteractionForwarder(KsMediationNativeAd holder) {
        this.holder = holder;
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Returns false, so this listener does not take over the download dialog and never uses
        // the click listener passed in.
        return false;
    }

    @Override
    public void onDownloadTipsDialogDismiss() { }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        holder.notifyOnClickAd();
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        holder.notifyOnShowAd();
    }

    @Override
    public void onDownloadTipsDialogShow() { }
}
