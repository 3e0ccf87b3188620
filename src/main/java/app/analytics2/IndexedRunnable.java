package app.analytics2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import app.task.InteractionTypeMapper;
import app.task.KsMediationNativeAd;
import java.util.List;
import java.util.function.Function;

/** A Kuaishou self-render ad's bind (kind 2) as posted to the main thread when its calls are asynchronous. */
public final class IndexedRunnable implements Runnable {
    public final KsMediationNativeAd ad;
    public final Activity activity;
    public final ViewGroup container;
    public final List<View> clickViews;
    public final List<View> creativeViews;
    public final Function viewBinder;
    public final int kind;

    public IndexedRunnable(KsMediationNativeAd ad, Activity activity, ViewGroup container, List<View> clickViews,
                           List<View> creativeViews, Function viewBinder, int kind) {
        this.ad = ad;
        this.activity = activity;
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.viewBinder = viewBinder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ad.bindAdView(activity, container, clickViews, creativeViews, InteractionTypeMapper.toViewBinder(viewBinder));
        }
    }
}
