package app.dispatch2

import android.content.ComponentCallbacks
import android.os.Handler
import android.os.Message
import android.view.View
import com.talvetra.momo.android.activity.BaseAccountActivity
import com.talvetra.momo.android.activity.TabOptionFragment

/**
 * Holder of TypedHandler with the top-tip kinds the momo base screens create (0: BaseAccountActivity,
 * 1: TabOptionFragment). The first-commit TypedHandler.kt (src/pending/java/app/dispatch2) holds every kind;
 * it replaces this file when it comes into the build.
 */
class TypedHandler : Handler {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * This uses the calling thread's Looper, like the no-argument constructor.
     */
    constructor(context: ComponentCallbacks, index: Int) : super() {
        kind = index
        target = context
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> if (msg.what == 123) (target as BaseAccountActivity).tipView.visibility = View.GONE
            1 -> if (msg.what == 123) (target as TabOptionFragment).topView.visibility = View.GONE
            else -> super.handleMessage(msg)
        }
    }
}
