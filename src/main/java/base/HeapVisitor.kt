package base

import org.json.JSONObject

/**
 * The answer of an offline-package update check (PackageUpdateTask): onSuccess with the check's
 * response once the package is ready, onFailure with a message when the check or download failed.
 * [owner] is the object the answer belongs to.
 */
abstract class HeapVisitor(@JvmField val owner: Any) {
    open fun onFailure(message: String) {}

    open fun onSuccess(json: JSONObject) {}
}
