package info.torvemex.android.appasm

import android.app.Application

/**
 * The registry AppAsm reads: registered Applications, bean definitions by id, type and name, the
 * bean graph and its per-config subgraphs. Ids 0 and 1 hold the START and END markers.
 */
@Suppress("UNCHECKED_CAST")
class AppAsmContext {
    val applicationList: MutableList<Application> = ArrayList()
    val beanDefinitionList: MutableList<BeanDefinition<Nothing>> =
        arrayListOf<BeanDefinition<*>>(DefinitionStart, DefinitionEnd) as MutableList<BeanDefinition<Nothing>>
    val beanDefinitionInstanceMap: MutableMap<Class<*>, Any?> = HashMap()
    val beanDefinitionTypeMap: MutableMap<Class<*>, TypeBeanDefinition<*>> = HashMap()
    val beanDefinitionNameMap: MutableMap<String, NameBeanDefinition<*>> = HashMap()
    val targetClassBeanDefinitionMap: MutableMap<Class<*>, DAG> = HashMap()
    val beanDefinitionDag = DAG()
}
