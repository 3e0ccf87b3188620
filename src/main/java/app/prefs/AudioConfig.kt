package app.prefs

/** Settings of one audio recording: bit rate, sample rate and channel count of the encoded stream. */
class AudioConfig(
  val bitRate: Int = 128000,
  val sampleRate: Int = 44100,
  val numChannels: Int = 2,
)
