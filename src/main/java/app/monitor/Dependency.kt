/*
 * Pairs a Mutex with an optional, replaceable Subscriber that starts as null.
 */
package app.monitor

import app.tasks2.Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
