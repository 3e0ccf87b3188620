package kotlin.text

// Finds the next delimiter at or after the given index; every match is one char long.
class r_2(@JvmField val V: CharArray) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(text: CharSequence, int: Int): Pair<Int, Int>? =
        text.indexOfAny(V, int, false)
            .takeIf {
                // indexOfAny returns -1 when no delimiter remains, which becomes null.
                it >= 0
            }
            ?.let {
                it to 1
            }
}
