package pellelix

/** How a message query matches its filter value; [value] indexes the IM database's match types. */
enum class MatchTypeFilter(val value: Int) {
    NONE(0), LIKE(1), GLOB(2), MATCH(3), REGEXP(4), IS(5), NOT_LIKE(6), NOT_GLOB(7), NOT_MATCH(8), NOT_REGEXP(9), NOT_IS(10)
}

/** How a message query treats empty values; [value] indexes the IM database's match-null types. */
enum class MatchNullFilter(val value: Int) {
    NONE(0), OR_NULL(1), AND_NULL(2), OR_NOT_NULL(3), AND_NOT_NULL(4)
}
