/*
 * Holds a Gson-exposed rule of a seconds span, a count, per-platform weights and a type; equality
 * and hashing cover all five fields, so any differing value makes two tactics unequal.
 */
package com.talvetra.android.fep.prediction

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Tactic(@Expose var seconds: Long, @Expose var count: Int,
                  @Expose var androidWeight: Int? = 0,
                  @Expose var iosWeight: Int? = 0,
                  @Expose var type: Int? = 0
) {
    override fun hashCode(): Int {
        var result = seconds.hashCode()
        result = 31 * result + count
        // A null weight hashes as 0, like a weight of 0; equality still tells them apart.
        result = 31 * result + (androidWeight?.hashCode() ?: 0)
        result = 31 * result + (iosWeight?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is Tactic -> seconds == other.seconds && count == other.count
               && androidWeight == other.androidWeight && iosWeight == other.iosWeight
               && type == other.type
        else -> false
    }

}
