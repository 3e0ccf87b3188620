/*
 * Holds one Gson-exposed record of id, versions, archive URLs, page type and score; equality,
 * hashing and text form use only bid and newest_version.
 */
package com.talvetra.android.fep.prediction

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ScoredData(@Expose var bid: String? = "", @Expose var version: Long = 0,
                      @Expose var newest_version: Long = 0,@Expose var zip_url: String? = "",
                      @Expose var patch_url: String? = "",  @Expose var pageType: String?,
                      @Expose var score: Int? = 0) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScoredData

        // Other fields are ignored: two records with equal bid and newest_version 5 but scores 1
        // and 9 compare equal.
        if (bid != other.bid) return false
        if (newest_version != other.newest_version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bid?.hashCode() ?: 0
        result = 31 * result + newest_version.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints as {bid,newest_version}, e.g. {a,5}.
        return "{$bid,$newest_version}"
    }
}
