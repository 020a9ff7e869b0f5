/*
 * Hands out daemon threads whose names share a prefix and carry an atomic counter, so threads made
 * concurrently still get distinct names.
 */
package com.syratec.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates daemon threads named "name-N".
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicInteger counter = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet makes the first thread "name-1".
        Thread thread = new Thread(r, name + "-" + counter.incrementAndGet());
        // Daemon threads do not keep the JVM alive at exit.
        thread.setDaemon(true);
        return thread;
    }
}
