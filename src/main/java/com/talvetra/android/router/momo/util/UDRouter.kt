/*
 * Interface exposing one Class reference, udMixLabelSpanClazz, for implementers.
 */
package com.talvetra.android.router.momo.util

interface UDRouter {
    val udMixLabelSpanClazz: Class<*>
}
