/*
 * Top-level helper that wraps a string in a StringQualifier, callable from Java as
 * QualifierKt.named.
 */
@file:JvmName("QualifierKt")

package info.torvemex.android.appasm

fun named(name: String) = StringQualifier(name)
