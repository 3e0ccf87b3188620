package debug.fdt

/** The connected debugger's page hooks (page store, sender, receiver): marks that a debugger is attached. */
class FdtDebugCallback
