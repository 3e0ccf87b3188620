/*
 * Supplies the IM client's common settings by reading the owning PelleLixInitApi on every call:
 * default domains come from its pendingUserId and pendingToken, the app version from its
 * sessionId, and the HTTP request host from pendingToken. Nothing is cached, so a change to those
 * owner fields shows up on the next callback.
 */
package app.im;

import com.galravan.photon.im.DefaultDomain;
import com.galravan.photon.im.PelleLixClient;

import kotlin.text.StringsKt;

public final class CommonListenerAdapter extends PelleLixClient.PelleLixCommonListener {
    public final PelleLixInitApi owner;

    public CommonListenerAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixCommonListener
    public final DefaultDomain getDefaultDomain() {
        PelleLixInitApi pelleLixInit = this.owner;
        String userId = pelleLixInit.pendingUserId;
        // The superclass default is used only when both fields are null or blank. If either has
        // text, a builder is used and only the non-blank values are set; for example, a blank
        // pendingUserId with a pendingToken set gives a domain with only the API domain.
        if (userId == null || StringsKt.isBlank(userId)) {
            String imDomain = pelleLixInit.pendingToken;
            if (imDomain == null || StringsKt.isBlank(imDomain)) {
                return super.getDefaultDomain();
            }
        }
        DefaultDomain.Builder builder = new DefaultDomain.Builder();
        String userId2 = pelleLixInit.pendingUserId;
        if (userId2 != null && !StringsKt.isBlank(userId2)) {
            builder.setDefaultIMDomain(pelleLixInit.pendingUserId);
        }
        String imDomain2 = pelleLixInit.pendingToken;
        if (imDomain2 != null && !StringsKt.isBlank(imDomain2)) {
            builder.setDefaultApiDomain(pelleLixInit.pendingToken);
        }
        return builder.build();
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixCommonListener
    public final String onAppVersion() {
        return this.owner.sessionId;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixCommonListener
    public final String onConnectHost() {
        return null;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixCommonListener
    public final String onHttpReqHost() {
        String token = this.owner.pendingToken;
        // Any non-null token is returned as is, even a blank one.
        return token == null ? super.onHttpReqHost() : token;
    }
}
