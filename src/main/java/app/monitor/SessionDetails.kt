/*
 * Holds a session id as an immutable value with data-class equality.
 */
package app.monitor

data class SessionDetails(val sessionId: String)
