package app.rtc

/** The room's RTC pusher: the tree's app.agora.BasePusherPipeline, under the name LiveEngineManager imports. */
typealias RtcPusher = app.agora.BasePusherPipeline
