// Stand-in for the Rifle crash SDK's page-name provider base (vendor SDK, not served).
package com.mm.rifle;

import android.app.Activity;

public abstract class IPageNameProvider {
    public abstract String getPageName(Activity activity);

    public abstract String getSecondaryPageName(Activity activity);
}
