package app.sql

import sqlite.ResultSink
import java.io.Serializable

/**
 * This built part holds the operation-base role (the sqlite method-call and batch operations); the
 * other roles of its companion (trace events, record config, preferences, JSON maps) and the
 * unimplemented members wait in src/pending/java under this name.
 */
abstract class SqlOperation(val operationType: Int) : ResultSink {

    /**
     * Both result callbacks are forwarded unchanged to resultSink.
     */
    override fun success(serializable: Serializable?) {
        resultSink.success(serializable)
    }

    override fun error(s: String?, map: HashMap<*, *>?) {
        resultSink.error(s, map)
    }

    abstract val method: String

    abstract val resultSink: ResultSink

    abstract val isInTransaction: Boolean

    /**
     * True only for Boolean.TRUE. A missing value or any other type counts as false.
     */
    open val isNoResult: Boolean
        get() = java.lang.Boolean.TRUE == getArgument("noResult")

    abstract fun getArgument(param: String): Any?

    override fun toString(): String {
        // Only TYPE_EXECUTE includes the SQL and its arguments. Every other type falls back to the
        // default Object string.
        when (operationType) {
            TYPE_EXECUTE -> {
                // A "sql" that is not a String, or "arguments" that is not a List, throws
                // ClassCastException here.
                val sql = getArgument("sql") as String?
                val arguments = getArgument("arguments") as List<*>?
                return "$method $sql $arguments"
            }
        }
        return super.toString()
    }

    companion object {

        private const val TYPE_EXECUTE = 3
    }
}
