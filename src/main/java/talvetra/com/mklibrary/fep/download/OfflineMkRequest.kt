/*
 * Gson request body carrying bid and version as strings, empty by default and kept from code
 * shrinking by @Keep.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMkRequest {

    @SerializedName("bid")
    @Expose
    var bid: String = ""

    @SerializedName("version")
    @Expose
    var version: String = ""
}
