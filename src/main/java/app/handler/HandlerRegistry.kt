/*
 * Keeps one handler per integer type in a shared SparseArray, keyed by type.
 */
package app.handler

import android.util.SparseArray
import handlers.TypedHandler

/**
 * 处理器注册表
 */
object HandlerRegistry {
    val handlers = SparseArray<TypedHandler>()
    
    fun register(handler: TypedHandler) {
        handlers.append(handler.type, handler)
    }
}
