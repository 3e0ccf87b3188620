package com.talvetra.framework.base;

import androidx.fragment.app.Fragment;

/**
 * The framework's fragment base that the step fragments build on: a lazy load that runs once, when the
 * fragment first resumes, and a back-press hook that a subclass answers (false: not handled).
 */
public abstract class BaseFragment extends Fragment {
    private boolean lazyLoadFinished;

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoadFinished) {
            doLazyLoad();
        }
    }

    public void doLazyLoad() {
        lazyLoadFinished = true;
    }

    public boolean isLazyLoadFinished() {
        return lazyLoadFinished;
    }

    public boolean onBackPressed() {
        return false;
    }
}
