/*
 * Each run stores a fresh IdUtils.newId() value as WebApm's session id.
 */
package idle

import app.common2.IdUtils
import kotlinx.coroutines.CoroutineScope

val webApmInitAction: suspend CoroutineScope.() -> Unit = {
    WebApm.sessionId = IdUtils.newId()
}
