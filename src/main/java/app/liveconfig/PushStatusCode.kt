package app.liveconfig

/** The live engine's push state, as LiveEngineManager.getPushState maps it to the Flutter status. */
enum class PushStatusCode {
    MMLivePushStatusPause,
    MMLivePushStatusStarted,
    MMLivePushStatusStoped,
    MMLivePushStatusWait
}

/** The live engine's RTC client role; the RTC layer takes it as 1 (broadcaster) or 2 (audience). */
enum class RtcClientRole {
    MMLiveRTCClientRoleBroadcaster,
    MMLiveRTCClientRoleAudience
}
