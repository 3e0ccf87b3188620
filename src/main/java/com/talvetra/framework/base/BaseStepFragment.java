/*
 * Treats a fragment as one step in a linked chain of steps hosted by a BaseStepGroupActivity. Each
 * step holds links to its neighbours and to its host. A step-in that arrives before the lazy load
 * has finished is deferred through the needDispatchStepIn flag, which doLazyLoad checks in a task
 * posted under this fragment's hash code. A back press hides the host's current step and shows its
 * previous one. onDestroyView removes posted tasks under the same token.
 */
package com.talvetra.framework.base;

import androidx.fragment.app.FragmentTransaction;

import app.executor3.FepUtils;
import logging.LogUtil2;

/**
 * 提供 Fragment 的调度管理
 */

public abstract class BaseStepFragment extends BaseFragment {

    /**
     * Host whose currentFragment a back press swaps; it must be set before a back press on a step
     * that has a previous step, because it is locked and read without a null check.
     */
    public BaseStepGroupActivity stepGroupActivity;
    /**
     * Links to neighbouring steps; onBackPressed sets the previous step's nextFragment to the step
     * being left, so the forward link is kept when going back.
     */
    public BaseStepFragment nextFragment;
    public BaseStepFragment previousFragment;
    /**
     * Set when a step-in arrives before the lazy load has finished; the task posted by doLazyLoad
     * clears it and runs onStepIn once.
     */
    public boolean needDispatchStepIn = false;

    public final void dispatchStepIn() {
        if (isLazyLoadFinished()) {
            LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* dispatchStepIn");
            onStepIn();
        } else {
            LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* dispatchStepIn : mark needDispatchStepIn after onLoad()");
            needDispatchStepIn = true;
        }
    }

    public final void dispatchStepOut() {
        LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* dispatchStepOut");
        if (isLazyLoadFinished()) {
            LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* onStepOut");
        }
    }

    public final void onStepIn() {
        LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* onStepIn");
    }

    @Override
    public final void doLazyLoad() {
        super.doLazyLoad();
        LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* doLazyLoad");
        // Posted with this fragment's hash code as token, so onDestroyView can remove it if the
        // view goes away before it runs.
        FepUtils.postWithToken(hashCode(), new Runnable() {
            @Override
            public void run() {
                LogUtil2.getInstance().log("BaseStepFragment[" + BaseStepFragment.this.getClass().getSimpleName() + "] ==* doLazyLoad 执行了");
                if (needDispatchStepIn) {
                    needDispatchStepIn = false;
                    onStepIn();
                }
            }
        });
    }

    @Override
    public final boolean onBackPressed() {
        // A step with no previous step returns false, letting the host fall back to default back
        // handling.
        if (previousFragment != null) {
            LogUtil2.getInstance().log("BaseStepFragment[" + getClass().getSimpleName() + "] ==* backToPreviousFrame");
            BaseStepGroupActivity activity = stepGroupActivity;
            // Same monitor the host's onBackPressed already holds, so reading and replacing
            // currentFragment happen as one unit.
            synchronized (activity) {
                if (activity.currentFragment == null || activity.currentFragment.previousFragment == null) {
                    return false;
                }
                activity.currentFragment.dispatchStepOut();
                activity.currentFragment.previousFragment.nextFragment = activity.currentFragment;
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // 进入 / 退出动画资源
                ft.setCustomAnimations(2130772080, 2130772081);
                // A previous step rebuilt from class names in the host's onCreate is not attached
                // yet, so it is added to the step container here.
                if (!activity.currentFragment.previousFragment.isAdded()) {
                    // 步骤容器
                    ft.add(2131297314, activity.currentFragment.previousFragment);
                }
                if (activity.currentFragment != null) {
                    ft.hide(activity.currentFragment);
                }
                ft.show(activity.currentFragment.previousFragment);
                ft.commitAllowingStateLoss();
                // The host's pointer moves to the shown step before it steps in; that step-in may
                // itself be deferred until its lazy load finishes.
                activity.currentFragment = activity.currentFragment.previousFragment;
                activity.currentFragment.dispatchStepIn();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroyView() {
        // Removes the deferred step-in task tied to this fragment's hash code.
        FepUtils.removeCallbacks(hashCode());
        super.onDestroyView();
    }
}
