/*
 * Base for definitions that pair a DAG node id with the class to instantiate.
 */
package info.torvemex.android.appasm

abstract class BeanDefinition<out T>(val beanId: Int, val sourceClass: Class<out T>)
