/*
 * Holds the bean helpers AppAsm delegates to. A definition is found by class or by qualifier, then
 * instantiated once through its no-argument constructor and cached per sourceClass. Dependency
 * subgraphs are built once per config class and cached too.
 */
@file:JvmName("AppAsmKt")

package info.torvemex.android.appasm

@Synchronized
internal fun <T> getBean(context: AppAsmContext, definition: BeanDefinition<T>): T {
  @Suppress("UNCHECKED_CAST")
  return context.beanDefinitionInstanceMap[definition.sourceClass] as T ?: run {
    val instance = try {
      definition.sourceClass.newInstance()
    } catch (e: Exception) {
      throw IllegalArgumentException("cannot instantiate bean ${definition.sourceClass.name}")
    }
    context.beanDefinitionInstanceMap[definition.sourceClass] = instance

    instance
  }
}

@Synchronized
internal fun getBeanDefinitionDAG(context: AppAsmContext, c: Class<*>): DAG {
  return context.targetClassBeanDefinitionMap[c] ?: run {
    // Despite its name, this set is the subset that is kept: beans whose targetClass is c, plus
    // named beans listing c in possibleTargetClasses. Example: ids 2 and 3 with edge 2→3 give
    // START→2→3→END.
    val excludeBeanIds = hashSetOf<Int>()

    context.beanDefinitionTypeMap.values.forEach {
      if (it.targetClass == c) excludeBeanIds.add(it.beanId)
    }
    context.beanDefinitionNameMap.values.forEach {
      if (it.possibleTargetClasses.contains(c)) excludeBeanIds.add(it.beanId)
    }
    context.beanDefinitionDag.substract(excludeBeanIds).also {
      context.targetClassBeanDefinitionMap[c] = it
    }
  }
}

/**
 * A qualifier switches lookup to the name map, keyed by its toString(). Without one, the class is
 * the key. A missing entry throws IllegalStateException.
 */
internal fun <T> getBean(context: AppAsmContext, c: Class<T>, qualifier: Qualifier?): T {
  @Suppress("UNCHECKED_CAST")
  val bean = ((
      if (qualifier != null)
        context.beanDefinitionNameMap[qualifier.toString()]
      else
        (context.beanDefinitionTypeMap[c])) as? BeanDefinition<T>)
      ?: throw IllegalStateException("no bean definition found for ${c.name}.")
  return getBean(context, bean)
}
