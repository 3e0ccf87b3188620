/*
 * Bean definition bound to one target class, handing priority and source on to BeanDefinition.
 */
package info.torvemex.android.appasm

class TypeBeanDefinition<out T:Any>(
    val targetClass: Class<*>,
    priority: Int,
    sourceClass: Class<T>
): BeanDefinition<T>(
    priority,
    sourceClass
)
