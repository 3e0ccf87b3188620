/*
 * Keeps one shared LinkedList of StepRecord entries on an abstract activity-lifecycle callback
 * base, and removes the entry whose activityHash equals a given activity's hashCode. The list is a
 * plain LinkedList and nothing here locks it.
 */
package com.talvetra.framework.base

import android.app.Application

import java.util.LinkedList

abstract class StepChainLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {

        @JvmField
        val stepChain: LinkedList<StepRecord> = LinkedList<StepRecord>()

        /**
         * Removes the step recorded for the given activity, matched by its hash code.
         */
        @JvmStatic
        fun removeActivityStep(activity: BaseToolbarActivity) {
            val iterator = stepChain.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.activityHash == activity.hashCode()) {
                    // The removal passes a fresh record carrying only activityHash, so which
                    // element goes depends on how StepRecord defines equals.
                    stepChain.remove(StepRecord().apply {
                        activityHash = activity.hashCode()
                    })
                    // Breaking right after the list changes is required: the iterator would throw
                    // ConcurrentModificationException on its next call, because the element was
                    // removed through the list rather than through the iterator.
                    break
                }
            }
        }
    }
}
