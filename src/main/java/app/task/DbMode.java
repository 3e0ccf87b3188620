/*
 * Receives native ad load results and reports them through data.logApi. Errors pass through
 * unchanged, and a null or empty list fails with code 80001. Otherwise a single ConversationParams
 * wraps the first non-null ad.
 */
package app.task;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public final class DbMode implements KsLoadManager.NativeAdListener {
    public final MessageData data;

    public DbMode(MessageData data) {
        this.data = data;
    }

    @Override
    public final void onError(int error, String message) {
        this.data.logApi.notifyAdFailed(error, message);
    }

    @Override
    public final void onNativeAdLoad(List list) {
        MessageData data = this.data;
        // Null and empty lists both fail with 80001, but a list holding only nulls falls through
        // the loop and reports nothing.
        if (list == null || list.isEmpty()) {
            data.logApi.notifyAdFailed(80001, "load成功，list为空");
            return;
        }
        // Only the first non-null ad is reported
        for (Object item : list) {
            if (item != null) {
                data.logApi.notifyAdSuccess(new ConversationParams(data, (KsNativeAd) item, data.context, data.slotSet), data.slotSet);
                return;
            }
        }
    }
}
