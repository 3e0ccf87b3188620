package app.device

import android.net.NetworkCapabilities
import java.util.ArrayList

/**
 * One class serves several unrelated roles, chosen by kind. Each role expects delegate to hold a
 * different type. The network-type role is built here (delegate: the ConnectivityManager); the
 * other roles (HTTP requests, ad callbacks, MMKV store, audio) wait in src/pending/java under the
 * same name.
 */
class DefaultHttpRequester private constructor(val kind: Int, @JvmField var delegate: Any?) {

    /**
     * The arguments come in the opposite order to the primary constructor: delegate first, then
     * kind.
     */
    constructor(obj: Any?, i: Int) : this(i, obj)

    companion object {
        @JvmStatic
        fun getNetworkTypes(networkCapabilities: NetworkCapabilities?): ArrayList<String> {
            val networkTypes = ArrayList<String>()
            if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                networkTypes.add("none")
            } else {
                if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
                    networkTypes.add("wifi")
                }
                if (networkCapabilities.hasTransport(3)) {
                    networkTypes.add("ethernet")
                }
                if (networkCapabilities.hasTransport(4)) {
                    networkTypes.add("vpn")
                }
                if (networkCapabilities.hasTransport(0)) {
                    networkTypes.add("mobile")
                }
                if (networkCapabilities.hasTransport(2)) {
                    networkTypes.add("bluetooth")
                }
                if (networkTypes.isEmpty() && networkCapabilities.hasCapability(12)) {
                    networkTypes.add("other")
                }
                if (networkTypes.isEmpty()) {
                    networkTypes.add("none")
                }
            }
            return networkTypes
        }
    }
}
