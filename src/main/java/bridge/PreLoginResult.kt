/*
 * Holds the outcome of a number pre-fetch, the type branch 4 of the login handler replies with,
 * with equality, hashing and text form spelled out over its five fields.
 */
package bridge

data class PreLoginResult (
  val success: Boolean,
  val source: OperatorsType?,
  val resultCode: String? = null,
  val desc: String? = null,
  val securityPhone: String? = null
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreLoginResult) return false
    val that = other
    if (this.success != that.success) return false
    if (this.source != that.source) return false
    if (this.resultCode != that.resultCode) return false
    if (this.desc != that.desc) return false
    if (this.securityPhone != that.securityPhone) return false
    return true
  }

  /**
   * Hashes the same five fields in the order equals compares them, so equal results always share a
   * hash; null fields add 0.
   */
  override fun hashCode(): Int {
    var result = success.hashCode()
    result = 31 * result + (source?.hashCode() ?: 0)
    result = 31 * result + (resultCode?.hashCode() ?: 0)
    result = 31 * result + (desc?.hashCode() ?: 0)
    result = 31 * result + (securityPhone?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SDKPreLoginResult(success=$success, source=$source, resultCode=$resultCode, desc=$desc, securityPhone=$securityPhone)"
  }
}
