package result

/**
 * What resolving an offline package gives (ConfigCache.resolve): the ready package ([offline.OfflineHelper])
 * or an error with its [message] ([offline.ErrorMessage]).
 */
abstract class LogFactory {
    open val message: String? get() = null
}
