/*
 * Marker definition for the graph's START node, with no instantiable class.
 */
package info.torvemex.android.appasm

object DefinitionStart : BeanDefinition<Void>(DAG.START_ID, Void::class.java)
