// Stand-in for Tencent Matrix's SQLiteLint config (native SqliteLint-lib): the callback mode only.
package com.tencent.sqlitelint.config;

import com.tencent.sqlitelint.SQLiteLint;

public final class SQLiteLintConfig {
    public final SQLiteLint.SqlExecutionCallbackMode mode;

    public SQLiteLintConfig(SQLiteLint.SqlExecutionCallbackMode mode) {
        this.mode = mode;
    }
}
