package mk.offline;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/** A cancelled geolocation dialog refuses the origin. */
public final class GeoPermissionCancelListener implements DialogInterface.OnCancelListener {
    private final String origin;
    private final GeolocationPermissions.Callback callback;

    public GeoPermissionCancelListener(String origin, GeolocationPermissions.Callback callback) {
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.invoke(origin, false, false);
    }
}
