/*
 * Serializable subclass of d that forwards a and b to W's same-named methods.
 */
package app.random

import java.io.Serializable
import app.random.d

internal class SerializableRandom : d(0), Serializable {
    override fun a(bitCount: Int): Int {
        return W.a(bitCount)
    }

    override fun b(): Double {
        return W.b()
    }
}
