package app.shell

import android.app.Activity
import android.content.Context
import app.channel3.LiveEngineManager
import unnamed.StringUtils

/**
 * Holder of ActionRunner with kind 2, the share_plus FileProvider authority that SharePlusPlugin hands to the
 * share role of LiveEngineManager as a lazy value. The first-commit ActionRunner.kt (src/pending/java/app/shell)
 * holds the other kinds; it replaces this file when it comes into the build.
 */
class ActionRunner(
    val target: Any?,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val manager = target as LiveEngineManager
                val activity = manager.second as Activity?
                StringUtils.concat(
                    (activity ?: manager.first as Context).packageName,
                    ".flutter.share_provider"
                )
            }
            else -> null
        }
    }
}
