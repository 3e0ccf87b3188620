/*
 * Wraps a Gson-exposed list of ScoredData; wrappers are equal when lists match element by element,
 * each element compared only by bid and newest_version.
 */
package com.talvetra.android.fep.prediction

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ScoredDataList(@Expose var lists: List<ScoredData>? = emptyList()
){
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is ScoredDataList -> lists == other.lists
        else -> false
    }

    override fun hashCode(): Int {
        return lists?.hashCode() ?: 0
    }

}
