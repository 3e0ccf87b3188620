/*
 * Marker definition for the graph's END node, with no instantiable class.
 */
package info.torvemex.android.appasm

object DefinitionEnd : BeanDefinition<Void>(DAG.END_ID, Void::class.java)
