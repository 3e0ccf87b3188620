/*
 * Function object that reports a picker result. A levelevel of 0 passes the value to
 * PickerCallbacks.onPicked and any other level passes it to onCancelled; both branches return
 * Unit. The first six constructor arguments go unchanged to i_2.
 */
package gallery

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.i_2

import picker.PickerCallbacks

class ActionAdapter(
    maxLevel: Int,
    parent: Any?,
    start: Class<*>?,
    endv: String,
    list: String,
    cur: Int,
    val levelevel: Int
) : i_2(maxLevel, parent, start, endv, list, cur), Function1<Any?, Any> {

    override operator fun invoke(value: Any?): Any {
        return when (levelevel) {
            0 -> {
                PickerCallbacks.onPicked(value)
                Unit
            }
            else -> {
                PickerCallbacks.onCancelled(value)
                Unit
            }
        }
    }
}
