/*
 * Builds thread factories whose threads are daemons, so they do not keep the JVM running, named
 * SAT-, the pool name and a running number.
 */
package com.syratec.sat;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Makes the thread factories of the console's pools: daemon threads named after the pool.
 */
@Name("satThreadFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SatThreadFactory {

    public ThreadFactory newThreadFactory(String poolName) {
        // Each factory gets its own counter, so numbering starts at 1 per pool: for pool "io" the
        // threads are SAT-io-1, SAT-io-2 and so on.
        AtomicInteger counter = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "SAT-" + poolName + "-" + counter.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
