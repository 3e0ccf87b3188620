/*
 * Holds app-wide settings for the monitoring code: the context, version type, app id, version,
 * channel and page name provider given at construction, plus a user id and JSON extras that can be
 * set later. One shared value can be kept in the static instance field. Equality and hashing cover
 * the constructor fields and userId, but not createTime or extras.
 */
package ok

import android.content.Context
import com.mm.rifle.PageNameProviderAdapter
import org.json.JSONObject

class ApmGlobals constructor(
    val context: Context?,
    val versionType: VersionType?,
    val appId: String?,
    var appVersionCode: Long,
    var appVersionName: String?,
    val channel: String?,
    val pageNameProvider: PageNameProviderAdapter?,
) {

    /**
     * Taken once when the object is built; equals, hashCode and toString all leave it out.
     */
    val createTime = System.currentTimeMillis()

    var userId: String? = null

    val extras = JSONObject()

    /**
     * Two values with the same constructor fields and userId are equal even if their createTime or
     * extras differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApmGlobals) return false

        if (context != other.context) return false
        if (versionType != other.versionType) return false
        if (appId != other.appId) return false
        if (appVersionCode != other.appVersionCode) return false
        if (appVersionName != other.appVersionName) return false
        if (userId != other.userId) return false
        if (channel != other.channel) return false
        if (pageNameProvider != other.pageNameProvider) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same eight fields as equals, with a null field adding 0; changing
        // appVersionCode, appVersionName or userId after construction changes the hash.
        var result = context?.hashCode() ?: 0
        result = 31 * result + (versionType?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + appVersionCode.hashCode()
        result = 31 * result + (appVersionName?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (pageNameProvider?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApmGlobals(context=$context, versionType=$versionType, appId=$appId, appVersionCode=$appVersionCode, appVersionName=$appVersionName, userId=$userId, channel=$channel, pageNameProvider=$pageNameProvider)"
    }

    companion object {
        /**
         * Starts null; as a JvmField it is a plain static field to Java callers, and nothing here
         * assigns it.
         */
        @JvmField
        var instance: ApmGlobals? = null
    }
}
