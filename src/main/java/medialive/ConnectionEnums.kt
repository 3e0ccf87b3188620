package medialive

// Pigeon enums of the room's connection events (SDKMediaLiveVelveLorCallbackApi.onConnectionStateChanged,
// onNetworkQuality). Their names and order are not in the tree (chosen, after the RTC engines' states and
// quality grades); no codec tag for them is in the tree either: kind 13 of unnamed.ComponentId writes them
// under 155 and 156 (chosen, the next free tags).

enum class ConnectionState(val raw: Int) {
    UNKNOWN(0),
    DISCONNECTED(1),
    CONNECTING(2),
    CONNECTED(3),
    RECONNECTING(4),
    FAILED(5);
}

enum class NetworkQuality(val raw: Int) {
    UNKNOWN(0),
    EXCELLENT(1),
    GOOD(2),
    POOR(3),
    BAD(4),
    VBAD(5),
    DOWN(6);
}
