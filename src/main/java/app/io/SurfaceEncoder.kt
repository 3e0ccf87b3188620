package app.io

import android.media.MediaFormat
import app.codec.MediaEncoder
import app.prefs.AudioConfig
import task.EncoderListener

/** Encoder for formats that take their input as is, with no codec search. */
class SurfaceEncoder(
  val config: AudioConfig,
  val format: MediaEncoder,
  val mediaFormat: MediaFormat,
  val listener: EncoderListener,
)
