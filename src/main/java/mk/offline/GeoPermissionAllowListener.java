package mk.offline;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/** "Allow" of the geolocation dialog: grants the origin for this page (not remembered). */
public final class GeoPermissionAllowListener implements DialogInterface.OnClickListener {
    private final String origin;
    private final GeolocationPermissions.Callback callback;

    public GeoPermissionAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }
}
