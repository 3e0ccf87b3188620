package app.audio

/** Told by BluetoothScoMonitor when the SCO audio link comes up or goes down. */
interface GenerationListener {
    fun connected()

    fun disconnected()
}
