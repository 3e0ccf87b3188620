/*
 * Builds the values for FdtManager's two lazy properties: role 0 yields an FdtClientSource, and
 * any other role yields an FdtStore holding a fresh, empty LinkedHashMap.
 */
package debug.fdt

import fdtapi.FdtClientSource
import kotlin.jvm.internal.Lambda

class FdtFactory(arity: Int, @JvmField val role: Int) : Lambda<Any>(arity), () -> Any {

  override fun invoke(): Any =
    when (role) {
      0 -> FdtClientSource()
      else -> FdtStore().also { it.entries = LinkedHashMap() }
    }

  companion object {

    @JvmField val clientFactory = FdtFactory(0, 0)

    @JvmField val storeFactory = FdtFactory(0, 1)
  }
}
