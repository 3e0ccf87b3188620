/*
 * Immutable holder of optional version, channel and appended values, every field defaulting to
 * null.
 */
package com.talvetra.mk.bussiness.util

data class MKCustomUAParam(
	val versionName: String? = null,
	val versionCode: String? = null,
	val appChanel: String? = null,
	val customAppendUA: String? = null

)
