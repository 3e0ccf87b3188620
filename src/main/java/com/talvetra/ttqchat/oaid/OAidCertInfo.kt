/*
 * Pairs a certificate version with an optional file path for OAidManager's version check.
 */
package com.talvetra.ttqchat.oaid

import java.io.Serializable

data class OAidCertInfo(
    val version: Int,
    val filePath: String?
) : Serializable
