/*
 * Bean definition keyed by a target name; it also gathers, without duplicates, the classes that
 * may fill that name, shown through a read-only view that reflects later additions.
 */
package info.torvemex.android.appasm

class NameBeanDefinition<out T: Any>(
    val targetName: String,
    priority: Int,
    sourceClass: Class<T>
) : BeanDefinition<T>(
    priority,
    sourceClass
) {
    private val _possibleTargetClasses = mutableSetOf<Class<*>>()
    val possibleTargetClasses: Set<Class<*>> = _possibleTargetClasses

    fun addPossibleTargetClass(clazz: Class<*>) {
        _possibleTargetClasses.add(clazz)
    }
}
