package app.cosmos.push

/** Generated class from Pigeon that represents data sent in messages. */
data class MoMessage2(
    val id: String?,
    val time: Long?,
    /** 接收方包名 */
    val toPkg: String?,
    val type: Long?,
    /** mo 消息内容 */
    val text: String?,

) {
    /**
     * Fields are folded in the order id, toPkg, time, type, text, with Int overflow wrapping. All
     * fields null gives 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = result * 31 + (toPkg?.hashCode() ?: 0)
        result = result * 31 + (time?.hashCode() ?: 0)
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SDKMoMessage(id=$id, toPkg=$toPkg, time=$time, type=$type, text=$text)"
    }
}
