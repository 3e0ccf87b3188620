/*
 * Carries a success string and an error message, flattened by toList into a two-item list that
 * fromList reads back by position.
 */
package com.talvetra.ttqchat.platform

data class APPHTTPResponse (
  val successRet: String? = null,
  val errorMsg: String? = null
)
{
  fun toList(): List<Any?> {
    return listOf(
      successRet,
      errorMsg,
      )
  }
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): APPHTTPResponse {
      // Index 0 is the success value and index 1 the error message, matching the order toList
      // writes.
      val successRet = pigeonVar_list[0] as String?
      val errorMsg = pigeonVar_list[1] as String?
      return APPHTTPResponse(successRet, errorMsg)
    }
  }
}
