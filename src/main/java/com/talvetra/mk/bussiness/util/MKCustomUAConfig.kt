/*
 * Pairs an optional replacement string with an optional MKCustomUAParam; both default to null.
 */
package com.talvetra.mk.bussiness.util

data class MKCustomUAConfig(
    val customUAReplace: String? = null,
    val mkCustomUAParam: MKCustomUAParam? = null
)
