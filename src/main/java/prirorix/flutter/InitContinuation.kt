/*
 * Runs initBridge on an MKPlatformView inside a coroutine, switching to the ExecutorProvider
 * dispatcher first.
 */
package prirorix.flutter

import app.executor3.ExecutorProvider
import kotlinx.coroutines.withContext

internal suspend fun MKPlatformView.initContinuation(namespace: String, method: String) {
    withContext(ExecutorProvider.dispatcher()) {
        initBridge(namespace, method)
    }
}
