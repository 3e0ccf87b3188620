package com.talvetra.cydeza.android.sdk

/** Marks a click handler whose clicks the CydeZa tracker records. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MATInstrumented
