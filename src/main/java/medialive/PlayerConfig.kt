/*
 * Holds nullable player settings; toString prints them under the name SDKMediaLivePlayerConfig
 * instead of the class's own name.
 */
package medialive

data class PlayerConfig (
  val url: String?,
  val playType: Long?,
  val enableHardwareDecode: Boolean?,
  val connectRetryCount: Long?,
  val connectRetryInterval: Long?
) {
  override fun toString(): String =
    "SDKMediaLivePlayerConfig(url=$url, playType=$playType, enableHardwareDecode=$enableHardwareDecode, connectRetryCount=$connectRetryCount, connectRetryInterval=$connectRetryInterval)"
}
