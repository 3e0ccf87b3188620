/*
 * Supplies the initializer that PermissionHelper's lazy helper calls once to build its instance.
 */
package app.permission

class PermissionHelperFactory : () -> PermissionHelper {
    companion object {
        val instance =
            PermissionHelperFactory()
    }

    override fun invoke(): PermissionHelper {
        return PermissionHelper()
    }
}
