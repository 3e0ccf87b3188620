/*
 * Both constructors call the s_2 constructor with 0, and the companion q returns a sequence's last
 * char, throwing NoSuchElementException when it is empty.
 */
package kotlin.text

import java.util.NoSuchElementException

open class t_2 : s_2 {
    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {
        // Returns the last char, failing on an empty sequence.
        @JvmStatic
        fun q(charSequence: CharSequence): Char =
            if (charSequence.isEmpty()) {
                throw NoSuchElementException("Char sequence is empty.")
            } else {
                charSequence[charSequence.lastIndex]
            }
    }
}
