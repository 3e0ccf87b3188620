// Stand-in for Tencent Matrix's SQLiteLint (its checks run in the native SqliteLint-lib): the
// SQL execution callback modes.
package com.tencent.sqlitelint;

public final class SQLiteLint {
    public enum SqlExecutionCallbackMode { HOOK, CUSTOM_NOTIFY }
}
