/*
 * Outcome of a gallery save, with fixed integer codes that ofRaw maps back.
 */
package com.talvetra.ttqchat.platform

enum class SaveMediaResult(val raw: Int) {
  SUCCESS(0),
  NO_PERMISSION(1),
  FAILURE(2),
  ;

  companion object {
    fun ofRaw(raw: Int): SaveMediaResult? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
