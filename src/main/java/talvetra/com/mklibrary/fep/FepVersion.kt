/*
 * Gson model of a version record whose tag maps JSON versionStr. isSafe needs a positive version.
 * isSupportType is true only if type equals one of the given values, for example type 2 with (1,
 * 2).
 */
package talvetra.com.mklibrary.fep

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * fep版本号&信息数据模型类
 */
@Keep
class FepVersion {
    @SerializedName("versionStr")
    @Expose
    var tag: String? = null

    @SerializedName("version")
    @Expose
    var version: Long = 0

    @SerializedName("type")
    @Expose
    var type = 0

    fun isSafe() = version > 0

    fun isSupportType(vararg types: Int) = types.indexOfFirst { type== it } >= 0



}
