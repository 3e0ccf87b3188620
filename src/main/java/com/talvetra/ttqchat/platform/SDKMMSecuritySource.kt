/*
 * Lists the triggers for security data collection, each with a fixed integer code.
 */
package com.talvetra.ttqchat.platform

enum class SDKMMSecuritySource(val raw: Int) {
  REGISTER(0),
  LOGIN(1),
  LAUNCH(2),
  GUEST(3),
  LOGOUT(4),
  ;

  companion object {
    /**
     * Returns null for an unknown code, such as ofRaw(5).
     */
    fun ofRaw(raw: Int): SDKMMSecuritySource? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
