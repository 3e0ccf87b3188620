package app.bridge3

/** What a white-screen repair of an MK page rebuilds it from (MKWhiteRepairData carries it with the new url). */
class MKRebuildData
