package app.bridge2

/** The FDT role of this listener (its other roles wait under the same path): the status listener of a debugger action. */
class FdtActionListener(@JvmField var target: Any?)
