package offline

import com.galravan.mdlog.MDLog
import utils.CryptoUtils

/**
 * Error callback for a [ResourceRequest]: [caseIndex] 0 logs and stores the error,
 * any other value reports it.
 */
class PatchErrorHandler(
    @JvmField val request: ResourceRequest,
    @JvmField val caseIndex: Int
) :
    (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        when (caseIndex) {
            // Only case 0 stores the error on the request, and every other case reports it
            // instead.
            0 -> {
                MDLog.printErrStackTrace("MultipleMKPackageManager", t)
                request.error = t
            }

            else -> CryptoUtils.reportError(request.bid, t.message)
        }
    }
}
