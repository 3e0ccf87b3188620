/*
 * Holds the outcome of one login authorisation as a value type, with equality, hashing and text
 * form written out by hand over all seven fields.
 */
package bridge

data class LoginResult (
  val success: Boolean,
  val source: OperatorsType?,
  val resultCode: String? = null,
  val desc: String? = null,
  val token: String? = null,
  val accessCode: String? = null,
  val resultDict: Map<*, *>? = null
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoginResult) return false
    val that = other
    // Two results are equal only if every field matches; resultDict is compared with Map.equals,
    // so two distinct maps with the same entries count as equal.
    if (this.success != that.success) return false
    if (this.source != that.source) return false
    if (this.resultCode != that.resultCode) return false
    if (this.desc != that.desc) return false
    if (this.token != that.token) return false
    if (this.accessCode != that.accessCode) return false
    if (this.resultDict != that.resultDict) return false
    return true
  }

  override fun hashCode(): Int {
    // Walks the same fields in the same order as equals, so equal results hash alike; each null
    // field adds 0 before the next multiply by 31.
    var result = success.hashCode()
    result = 31 * result + (source?.hashCode() ?: 0)
    result = 31 * result + (resultCode?.hashCode() ?: 0)
    result = 31 * result + (desc?.hashCode() ?: 0)
    result = 31 * result + (token?.hashCode() ?: 0)
    result = 31 * result + (accessCode?.hashCode() ?: 0)
    result = 31 * result + (resultDict?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SDKLoginResult(success=$success, source=$source, resultCode=$resultCode, desc=$desc, token=$token, accessCode=$accessCode, resultDict=$resultDict)"
  }
}
