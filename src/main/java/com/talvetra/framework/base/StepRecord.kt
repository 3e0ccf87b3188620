package com.talvetra.framework.base

/** One activity's entry in the step chain, equal to another by the activity's hash code. */
class StepRecord {
    var activityHash: Int = 0

    override fun equals(other: Any?): Boolean = other is StepRecord && other.activityHash == activityHash

    override fun hashCode(): Int = activityHash
}
