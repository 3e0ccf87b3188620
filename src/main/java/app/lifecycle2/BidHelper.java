package app.lifecycle2;

import android.app.Activity;
import android.os.Bundle;

/**
 * A hook that LifecycleInstrumentation calls before and after each activity lifecycle call.
 * Every hook is a no-op by default.
 */
public abstract class BidHelper {
    public void beforeActivityCreate(Activity activity, Bundle bundle) {}
    public void afterActivityCreate(Activity activity, Bundle bundle) {}
    public void beforeActivityDestroy(Activity activity) {}
    public void afterActivityDestroy(Activity activity) {}
    public void beforeActivityPause(Activity activity) {}
    public void afterActivityPause(Activity activity) {}
    public void beforeActivityResume(Activity activity) {}
    public void afterActivityResume(Activity activity) {}
    public void beforeActivityStart(Activity activity) {}
    public void afterActivityStart(Activity activity) {}
    public void beforeActivityStop(Activity activity) {}
    public void afterActivityStop(Activity activity) {}
}
