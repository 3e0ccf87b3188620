package tracker;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stands in for the auto-track analytics SDK's fragment hooks (the calls its build plugin weaves into
 * fragment lifecycle methods). Called members only; the SDK itself is not here, so nothing is tracked.
 */
public final class FragmentTracker {
    private FragmentTracker() {}

    public static void onPause(Fragment fragment) {}

    public static void onResume(Fragment fragment) {}

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {}

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {}

    public static void onViewCreated(View view, Fragment fragment) {}

    // The same hooks for framework (android.app) fragments.
    public static void onFragmentPause(android.app.Fragment fragment) {}

    public static void onFragmentResume(android.app.Fragment fragment) {}

    public static void setFragmentUserVisibleHint(android.app.Fragment fragment, boolean isVisibleToUser) {}

    public static void onFragmentHiddenChanged(android.app.Fragment fragment, boolean hidden) {}

    public static void onFragmentViewCreated(View view, android.app.Fragment fragment) {}
}
