package com.mm.rifle.hooks.threadguard;

import static org.junit.Assert.*;

import org.junit.Test;

public class ThreadGuardTest {
    private static final String CALLEE = ThreadGuardHook.Callee.Executors.INSTANCE.getNewFixedThreadPool();

    @Test
    public void withoutAHookNothingIsInterceptedAndHookRefuses() {
        assertFalse(ThreadGuard.shouldHook("a/B#c()V", CALLEE, "java/util/concurrent/Executors", "newFixedThreadPool", "(I)Ljava/util/concurrent/ExecutorService;"));
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> ThreadGuard.hook("a/B#c()V", CALLEE, "java/util/concurrent/Executors", "newFixedThreadPool", "(I)Ljava/util/concurrent/ExecutorService;", 4));
        assertEquals("Should not be called.", e.getMessage());
    }
}
