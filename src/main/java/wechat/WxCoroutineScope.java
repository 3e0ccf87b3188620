/*
 * Marker coroutine scope type with no members of its own.
 */
package wechat;

import kotlinx.coroutines.CoroutineScope;

public interface WxCoroutineScope extends CoroutineScope {
}
