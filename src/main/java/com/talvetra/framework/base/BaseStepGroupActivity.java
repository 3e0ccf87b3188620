/*
 * Hosts a chain of BaseStepFragment steps and keeps that chain across recreation by class name
 * only. On save it drops the fragment manager's saved state and writes the current step's class
 * under "current_step_clazz". It then walks the previous and next links, writing each link under
 * the current step's class name plus "#previous" or "#next". On create it drops the same fragment
 * state, instantiates the current step from its class name and rebuilds both directions
 * recursively, so restored steps are new, unattached instances. Back presses and activity results
 * go to the current step.
 */
package com.talvetra.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

public abstract class BaseStepGroupActivity extends BaseActivity {

    /**
     * After a restore this holds the step that was current, not necessarily the first step of the
     * chain.
     */
    public BaseStepFragment rootFragment;
    /**
     * Receives back presses and activity results; replaced under this activity's monitor during
     * back navigation.
     */
    public BaseStepFragment currentFragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        boolean handled;
        // Same monitor BaseStepFragment.onBackPressed locks, so two back presses cannot interleave
        // the check and the chain swap.
        synchronized (this) {
            handled = currentFragment != null && currentFragment.onBackPressed();
        }
        // False when there is no current step or it has no previous step, so the default back
        // behaviour runs.
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // Dropping the saved fragment state before super.onCreate keeps the fragment manager
            // from restoring the old fragments; the steps are rebuilt below from class names
            // instead.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String rootFragmentClazz = savedInstanceState.getString("current_step_clazz");
            if (!TextUtils.isEmpty(rootFragmentClazz)) {
                // The restored step is only instantiated and linked here, not added to the
                // fragment manager.
                rootFragment = (BaseStepFragment) Fragment.instantiate(this, rootFragmentClazz);
                rootFragment.stepGroupActivity = this;
                restorePreviousSteps(savedInstanceState, rootFragment, rootFragmentClazz);
                restoreNextSteps(savedInstanceState, rootFragment, rootFragmentClazz);
                currentFragment = rootFragment;
            }
        }
    }

    public final void restorePreviousSteps(Bundle savedInstanceState, BaseStepFragment step, String stepKey) {
        if (step == null) {
            return;
        }
        if (stepKey == null) {
            return;
        }
        BaseStepFragment previousFragment = null;
        String previousClazzKey = stepKey + "#previous";
        String previousClazz = savedInstanceState.getString(previousClazzKey);
        // Removing each key as it is read stops the recursion when a class repeats: a saved chain
        // A, B, A gives "A#previous"=B and "B#previous"=A, so restore reads B, then A, finds
        // "A#previous" gone and stops, rebuilding A, B, A.
        savedInstanceState.remove(previousClazzKey);
        if (!TextUtils.isEmpty(previousClazz)) {
            previousFragment = (BaseStepFragment) Fragment.instantiate(this, previousClazz);
            previousFragment.stepGroupActivity = this;
        }
        if (previousFragment != null) {
            step.previousFragment = previousFragment;
            restorePreviousSteps(savedInstanceState, previousFragment, previousClazz);
        }
    }

    public final void restoreNextSteps(Bundle savedInstanceState, BaseStepFragment step, String stepKey) {
        if (step == null) {
            return;
        }
        if (stepKey == null) {
            return;
        }
        BaseStepFragment nextFragment = null;
        String nextClazzKey = stepKey + "#next";
        String nextClazz = savedInstanceState.getString(nextClazzKey);
        // Removed for the same reason as in restorePreviousSteps, so a repeated class cannot make
        // the walk loop.
        savedInstanceState.remove(nextClazzKey);
        if (!TextUtils.isEmpty(nextClazz)) {
            nextFragment = (BaseStepFragment) Fragment.instantiate(this, nextClazz);
            nextFragment.stepGroupActivity = this;
        }
        if (nextFragment != null) {
            step.nextFragment = nextFragment;
            restoreNextSteps(savedInstanceState, nextFragment, nextClazz);
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the step references so the chain is not held past destroy.
        currentFragment = null;
        rootFragment = null;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, so the saved bundle carries only the step class
        // names.
        outState.remove("android:support:fragments");
        if (currentFragment != null) {
            outState.putString("current_step_clazz", currentFragment.getClass().getName());
            savePreviousSteps(outState, currentFragment);
            saveNextSteps(outState, currentFragment);
        }
    }

    public static void savePreviousSteps(Bundle outState, BaseStepFragment step) {
        if (step == null) {
            return;
        }
        BaseStepFragment previous = step.previousFragment;
        if (previous == null) {
            return;
        }
        // Keyed by the step's class name, so two steps of the same class in one direction write
        // the same key; restore copes by removing keys as it reads them.
        String previousKey = step.getClass().getName();
        String previousValue = previous.getClass().getName();
        outState.putString(previousKey + "#previous", previousValue);
        savePreviousSteps(outState, previous);
    }

    public static void saveNextSteps(Bundle outState, BaseStepFragment step) {
        if (step == null) {
            return;
        }
        BaseStepFragment next = step.nextFragment;
        if (next == null) {
            return;
        }
        String nextKey = step.getClass().getName();
        String nextValue = next.getClass().getName();
        outState.putString(nextKey + "#next", nextValue);
        saveNextSteps(outState, next);
    }

}
