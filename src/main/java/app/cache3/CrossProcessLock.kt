package app.cache3

import android.database.sqlite.SQLiteOpenHelper

/**
 * The shared-database role of the first-commit app/cache3/CrossProcessLock.kt (kind 0, which
 * SharedState sets up and session.SessionStore locks): [first] counts the open users, [second] is
 * the open database, [lastHolder] the helper that opens it. The file-lock, flow and subscribe
 * roles (kinds 2, 5, 6, Firebase copies) wait in src/pending/java under the same name.
 */
class CrossProcessLock(@JvmField val kind: Int) {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    companion object {
        @JvmField
        var instance: CrossProcessLock? = null

        @JvmField
        var lastHolder: SQLiteOpenHelper? = null
    }
}
