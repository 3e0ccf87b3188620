package debug.fdt

/** An FDT server error; its message is what the page is told. */
class BidHelper(message: String?) : Exception(message)
