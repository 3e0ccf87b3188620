package app.common;

import android.app.FragmentManager;

/** Registers platform fragment callbacks, recursively over child managers. */
public final class MediaLiveApiBase {
    private MediaLiveApiBase() {}

    @SuppressWarnings("deprecation")
    public static void registerFragmentCallbacks(FragmentManager manager, FragmentManager.FragmentLifecycleCallbacks callbacks) {
        manager.registerFragmentLifecycleCallbacks(callbacks, true);
    }
}
