package output

/** Where an encoder's output samples are written (a file container or a stream). */
interface SampleSink
