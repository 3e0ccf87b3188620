package app.lua.error

/**
 * Carries an ErrorInfo as an exception.
 */
class ErrorInfoException(val info: ErrorInfo) : Exception()
