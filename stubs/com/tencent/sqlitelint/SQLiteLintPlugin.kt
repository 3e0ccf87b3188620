// Stand-in for Tencent Matrix's SQLiteLint plugin (its checks run in the native SqliteLint-lib):
// a plugin that never reports an issue.
package com.tencent.sqlitelint

import com.tencent.sqlitelint.config.SQLiteLintConfig
import un.b

class SQLiteLintPlugin(val config: SQLiteLintConfig) : b() {
    override val tag: String = "SQLiteLint"
}
