/*
 * Marker interface for qualifiers; StringQualifier is the one implementation here.
 */
package info.torvemex.android.appasm

interface Qualifier
