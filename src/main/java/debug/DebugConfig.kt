package debug

/** Whether the image compressor prints its diagnostics; set from Flutter by "showLog". */
object DebugConfig {
  @JvmField
  var showLog = false
}
