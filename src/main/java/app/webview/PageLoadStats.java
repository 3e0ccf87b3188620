/*
 * Collects details about a page load and formats them as a single log line. Only type 1 has its
 * own format.
 */
package app.webview;

import androidx.annotation.NonNull;

public final class PageLoadStats {

    /**
     * Selects the format used by {@link #toString()}.
     */
    public final int type;
    public String bid;
    public String accountId;
    public String offlineVersion;

    public String network;
    public long pageStartedTime;

    public PageLoadStats(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        switch (type) {
            case 1:
                // A missing bid prints as "none", while the other null fields print as "null"
                // through string concatenation.
                return "type:uiwebview bid:" + (bid == null ? "none" : bid) + " accountId:" + accountId
                        + " network:" + network + " offlineVersion:" + offlineVersion
                        + " onPageStarted:" + pageStartedTime;
            default:
                // Any type other than 1 falls back to Object's class-name-and-hash form.
                return super.toString();
        }
    }
}
