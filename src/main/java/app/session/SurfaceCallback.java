/*
 * Two callbacks reporting a Surface being created and destroyed.
 */
package app.session;

import android.view.Surface;

public interface SurfaceCallback {
    void onSurfaceCreated(Surface surface);
    void onSurfaceDestroyed(Surface surface);
}
