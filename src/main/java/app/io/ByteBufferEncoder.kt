package app.io

import android.media.MediaFormat
import app.codec.MediaEncoder
import app.prefs.AudioConfig
import task.EncoderListener

/** Encoder that feeds the named MediaCodec from byte buffers. */
class ByteBufferEncoder(
  val config: AudioConfig,
  val format: MediaEncoder,
  val mediaFormat: MediaFormat,
  val listener: EncoderListener,
  val codecName: String,
)
