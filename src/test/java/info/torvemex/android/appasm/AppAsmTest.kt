package info.torvemex.android.appasm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppAsmTest {
    interface Greeter { fun hello(): String }
    class EnglishGreeter : Greeter { override fun hello() = "hello" }
    interface Unregistered

    @Test
    fun routerResolvesRegisteredBeanOnceAndCachesIt() {
        // Registered the way the app's router fixer does: through AppAsm's context.
        val ctx = AppAsm.javaClass.getDeclaredMethod("getAppAsmContext").apply { isAccessible = true }
            .invoke(AppAsm) as AppAsmContext
        ctx.beanDefinitionTypeMap[Greeter::class.java] =
            TypeBeanDefinition(Greeter::class.java, 7, EnglishGreeter::class.java)

        val first = AppAsm.getRouter(Greeter::class.java)
        assertEquals("hello", first.hello())
        assertSame(first, AppAsm.getRouter(Greeter::class))
    }

    @Test(expected = IllegalStateException::class)
    fun missingBeanThrows() {
        AppAsm.getRouter(Unregistered::class.java)
    }

    @Test
    fun subgraphHangsOffStartAndEnd() {
        val dag = DAG()
        dag.addEdge(5, 6)
        dag.addEdge(6, 7)
        dag.addEdge(9, 5)
        val sub = dag.substract(hashSetOf(5, 6))
        assertTrue(sub.contains(DAG.START_ID, 5))
        assertTrue(sub.contains(5, 6))
        assertTrue(sub.contains(6, DAG.END_ID))
        assertEquals(false, sub.contains(6, 7))
    }
}
