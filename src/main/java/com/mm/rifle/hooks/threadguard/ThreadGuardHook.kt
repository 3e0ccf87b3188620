/*
 * Declares the contract a thread guard implements, and lists as string constants the
 * thread-creating factories it knows of in java.util.concurrent.Executors, RxJava Schedulers and
 * RxJavaPlugins, and kotlinx.coroutines. Each constant joins an internal class name, '#', a method
 * name and a JVM method descriptor, and each group's All set collects its constants. An
 * implementation answers shouldHook for a call site, then handles that call in hook.
 */
package com.mm.rifle.hooks.threadguard

interface ThreadGuardHook {

    // Known callees, each written as "owner#name" followed by its method descriptor.
    interface Callee {

        /**
         * Every Executors factory appears twice, first without and then with a ThreadFactory
         * parameter, except the work-stealing pool, whose second form takes an int parallelism,
         * with descriptor (I), instead.
         */
        object Executors {

            val NewCachedThreadPool =
                "java/util/concurrent/Executors#newCachedThreadPool()Ljava/util/concurrent/ExecutorService;"
            val NewCachedThreadPool2 =
                "java/util/concurrent/Executors#newCachedThreadPool(Ljava/util/concurrent/ThreadFactory;)Ljava/util/concurrent/ExecutorService;"
            val NewFixedThreadPool =
                "java/util/concurrent/Executors#newFixedThreadPool(I)Ljava/util/concurrent/ExecutorService;"
            val NewFixedThreadPool2 =
                "java/util/concurrent/Executors#newFixedThreadPool(ILjava/util/concurrent/ThreadFactory;)Ljava/util/concurrent/ExecutorService;"
            val NewScheduledThreadPool =
                "java/util/concurrent/Executors#newScheduledThreadPool(I)Ljava/util/concurrent/ScheduledExecutorService;"
            val NewScheduledThreadPool2 =
                "java/util/concurrent/Executors#newScheduledThreadPool(ILjava/util/concurrent/ThreadFactory;)Ljava/util/concurrent/ScheduledExecutorService;"
            val NewSingleThreadExecutor =
                "java/util/concurrent/Executors#newSingleThreadExecutor()Ljava/util/concurrent/ExecutorService;"
            val NewSingleThreadExecutor2 =
                "java/util/concurrent/Executors#newSingleThreadExecutor(Ljava/util/concurrent/ThreadFactory;)Ljava/util/concurrent/ExecutorService;"
            val NewSingleThreadScheduledExecutor =
                "java/util/concurrent/Executors#newSingleThreadScheduledExecutor()Ljava/util/concurrent/ScheduledExecutorService;"
            val NewSingleThreadScheduledExecutor2 =
                "java/util/concurrent/Executors#newSingleThreadScheduledExecutor(Ljava/util/concurrent/ThreadFactory;)Ljava/util/concurrent/ScheduledExecutorService;"
            val NewWorkStealingPool =
                "java/util/concurrent/Executors#newWorkStealingPool()Ljava/util/concurrent/ExecutorService;"
            val NewWorkStealingPool2 =
                "java/util/concurrent/Executors#newWorkStealingPool(I)Ljava/util/concurrent/ExecutorService;"

            /**
             * Lists all twelve constants above; a constant added to the group but not here is left
             * out of the set.
             */
            val All: Set<String> = setOf(
                NewCachedThreadPool,
                NewCachedThreadPool2,
                NewFixedThreadPool,
                NewFixedThreadPool2,
                NewScheduledThreadPool,
                NewScheduledThreadPool2,
                NewSingleThreadExecutor,
                NewSingleThreadExecutor2,
                NewSingleThreadScheduledExecutor,
                NewSingleThreadScheduledExecutor2,
                NewWorkStealingPool,
                NewWorkStealingPool2
            )

        }

        /**
         * These are static scheduler accessors with no parameters, so each descriptor starts with
         * ().
         */
        object RxJavaSchedulers {

            val Computation =
                "io/reactivex/schedulers/Schedulers#computation()Lio/reactivex/Scheduler;"
            val Io =
                "io/reactivex/schedulers/Schedulers#io()Lio/reactivex/Scheduler;"
            val NewThread =
                "io/reactivex/schedulers/Schedulers#newThread()Lio/reactivex/Scheduler;"
            val Single =
                "io/reactivex/schedulers/Schedulers#single()Lio/reactivex/Scheduler;"

            val All: Set<String> = setOf(
                Computation,
                Io,
                NewThread,
                Single
            )

        }

        /**
         * Each factory takes a ThreadFactory and returns a Scheduler, one for each accessor in
         * RxJavaSchedulers.
         */
        object RxJavaPlugins {

            val CreateComputationScheduler =
                "io/reactivex/plugins/RxJavaPlugins#createComputationScheduler(Ljava/util/concurrent/ThreadFactory;)Lio/reactivex/Scheduler;"
            val CreateIoScheduler =
                "io/reactivex/plugins/RxJavaPlugins#createIoScheduler(Ljava/util/concurrent/ThreadFactory;)Lio/reactivex/Scheduler;"
            val CreateNewThreadScheduler =
                "io/reactivex/plugins/RxJavaPlugins#createNewThreadScheduler(Ljava/util/concurrent/ThreadFactory;)Lio/reactivex/Scheduler;"
            val CreateSingleScheduler =
                "io/reactivex/plugins/RxJavaPlugins#createSingleScheduler(Ljava/util/concurrent/ThreadFactory;)Lio/reactivex/Scheduler;"

            val All: Set<String> = setOf(
                CreateComputationScheduler,
                CreateIoScheduler,
                CreateNewThreadScheduler,
                CreateSingleScheduler
            )

        }

        /**
         * newSingleThreadContext and newFixedThreadPoolContext are top-level Kotlin functions, so
         * their owner is the Kt-suffixed facade class ThreadPoolDispatcherKt. The fixed-pool form
         * takes an int thread count before the name string.
         */
        object Coroutine {

            val NewSingleThreadContext =
                "kotlinx/coroutines/ThreadPoolDispatcherKt#newSingleThreadContext(Ljava/lang/String;)Lkotlinx/coroutines/ExecutorCoroutineDispatcher;"
            val NewFixedThreadPoolContext =
                "kotlinx/coroutines/ThreadPoolDispatcherKt#newFixedThreadPoolContext(ILjava/lang/String;)Lkotlinx/coroutines/ExecutorCoroutineDispatcher;"

            val All: Set<String> = setOf(
                NewSingleThreadContext,
                NewFixedThreadPoolContext
            )

        }

        /**
         * Default and IO are Kotlin properties, so call sites reach them through the getters
         * getDefault and getIO.
         */
        object CoroutineDispatchers {

            val Default = "kotlinx/coroutines/Dispatchers#getDefault()Lkotlinx/coroutines/CoroutineDispatcher;"
            val IO = "kotlinx/coroutines/Dispatchers#getIO()Lkotlinx/coroutines/CoroutineDispatcher;"

            val All: Set<String> = setOf(
                IO,
                Default
            )

        }

    }

    /**
     * Answers whether a given call site should be routed to hook; callee arrives whole, alongside
     * its owner, name and descriptor.
     */
    fun shouldHook(
        caller: String,
        callee: String,
        calleeClassName: String,
        calleeMethodName: String,
        calleeDescriptor: String,
    ): Boolean

    /**
     * Receives the call's arguments as args and returns the result as T, a type the caller picks
     * and the signature does not check.
     */
    fun <T> hook(
        caller: String,
        callee: String,
        calleeClassName: String,
        calleeMethodName: String,
        calleeDescriptor: String,
        vararg args: Any?
    ): T

}
