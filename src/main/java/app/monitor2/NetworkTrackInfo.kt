package app.monitor2

import okhttp3.Connection
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import java.io.IOException

/** What one call's events recorded: the phase times (elapsed realtime, ms), sizes, addresses and outcome. */
class NetworkTrackInfo {
    var callStartTime = 0L
    var callStartWallTime = 0L
    var callEndTime = 0L
    var dnsStartTime = 0L
    var dnsEndTime = 0L
    var connectStartTime = 0L
    var connectEndTime = 0L
    var secureConnectStartTime = 0L
    var secureConnectEndTime = 0L
    var connectionAcquiredTime = 0L
    var requestHeadersEndTime = 0L
    var responseHeadersEndTime = 0L
    var responseBodyStartTime = 0L
    var responseBodyEndTime = 0L
    var request: Request? = null
    var response: Response? = null
    var connection: Connection? = null
    var tlsVersion: TlsVersion? = null
    var failure: IOException? = null
    var remoteIp: String? = null
    var hostChanged = false
    var urlHostPath: String? = null
    var requestSize: String? = null
    var requestHeaderSize: String? = null
    var requestBodySize: String? = null
    var responseCode: String? = null
    var responseBytes = 0L
}
