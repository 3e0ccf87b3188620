/*
 * Mutable holder pairing a replacement URL with rebuild data, both starting as null.
 */
package com.talvetra.mk.bussiness.util

import app.bridge3.MKRebuildData

open class MKWhiteRepairData {

    var newUrl: String? = null
    var mkRebuildData: MKRebuildData? = null
}
