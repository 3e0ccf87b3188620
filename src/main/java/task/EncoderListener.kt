package task

/** Receives the outcome of an audio encoder. */
interface EncoderListener
