package app.lua.error

import app.crashlog.CrashLogUtils

/**
 * Carries an ErrorInfo as a CrashLogUtils instance.
 */
class ErrorInfoException(val info: ErrorInfo) : CrashLogUtils()
