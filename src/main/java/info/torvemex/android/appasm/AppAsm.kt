/*
 * Routes the host Application's lifecycle callbacks to every application object in a lazily built
 * AppAsmContext, and resolves beans from that same context. Each lifecycle method walks
 * applicationList in order and forwards the call. attachBaseContext has to use reflection because
 * ContextWrapper's version is protected. Bean lookup and scheduling delegate to the synchronized
 * helpers in AppAsmKt, which cache instances and per-config graphs in the context.
 */
package info.torvemex.android.appasm

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import info.torvemex.android.appasm.strategy.AbstractScheduleStrategy
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Future
import kotlin.reflect.KClass

object AppAsm {
  /**
   * Built on the first call that touches it; Kotlin's default lazy is synchronized, so all threads
   * share one context.
   */
  private val appAsmContext by lazy { AppAsmContext() }

  @JvmStatic
  fun attachBaseContext(context: Context) = appAsmContext.applicationList.forEach {
    try {
      // Reflection errors are only printed. An exception thrown by the target itself is rethrown
      // unwrapped, which stops the forEach before the remaining applications are attached.
      val method = ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
      method.isAccessible = true
      method.invoke(it, context)
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    } catch (e: InvocationTargetException) {
      e.printStackTrace()
      e.targetException?.also { throw it }
    }
  }

  @JvmStatic
  fun <T> getRouter(clazz: Class<T>): T {
    return getBean(clazz)
  }

  private inline fun <reified T : Any> inject(qualifier: Qualifier? = null): Lazy<T> = lazy {
    getBean(T::class.java, qualifier)
  }

  @JvmStatic
  fun onConfigurationChanged(newConfig: Configuration?) = appAsmContext.applicationList.forEach {
    // newConfig must be non-null; a null value throws NullPointerException before any application
    // is notified.
    it.onConfigurationChanged(newConfig!!)
  }

  @JvmStatic
  fun onCreate() = appAsmContext.applicationList.forEach {
    it.onCreate()
  }

  @JvmStatic
  fun onLowMemory() = appAsmContext.applicationList.forEach {
    it.onLowMemory()
  }

  @JvmStatic
  fun onTerminate() = appAsmContext.applicationList.forEach {
    it.onTerminate()
  }

  @JvmStatic
  fun onTrimMemory(level: Int) = appAsmContext.applicationList.forEach {
    it.onTrimMemory(level)
  }

  @JvmStatic
  fun <T> schedule(config: Class<T>, executeStrategy: AbstractScheduleStrategy<T>) {
    // The graph holds only the beans tied to config, framed by START and END nodes, and is passed
    // to the strategy as is.
    executeStrategy.schedule(getBeanDefinitionDAG(appAsmContext, config))
  }

  @JvmStatic
  fun <T> scheduleAsync(config: Class<T>, executeStrategy: AbstractScheduleStrategy<T>): Future<*> {
    return executeStrategy.scheduleAsync(getBeanDefinitionDAG(appAsmContext, config))
  }

  fun <T> getBean(clazz: Class<T>, qualifier: Qualifier? = null): T = getBean(appAsmContext, clazz, qualifier)

  internal fun <T> getBean(id: Int): T? {
    // id indexes beanDefinitionList directly. Marker definitions whose sourceClass is Void, such
    // as DefinitionStart and DefinitionEnd, yield null instead of an instance.
    val definition: BeanDefinition<T> = appAsmContext.beanDefinitionList[id]
    return if (definition.sourceClass != Void::class.java)
      getBean(appAsmContext, definition) else
      null
  }

  fun <T : Any> getRouter(kClazz: KClass<T>): T = getBean(kClazz.java)
}
