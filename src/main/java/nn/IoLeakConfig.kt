package nn

import ro.a_2

/** Settings of the IO leak plugin: its switches come from the dynamic config. */
class IoLeakConfig(val dynamicConfig: a_2)
