package com.syratec.sat.partition;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Runs account tasks outside the caller's transaction: on a thread of its own, while the caller
 * waits for the task to end.
 */
@Name("partitionManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class PartitionManager {

    /**
     * Threads are made as needed and reused. They are daemon threads, so they never keep the JVM
     * alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "SAT-PartitionManager");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task and waits for it; a failure of the task is rethrown unchecked. */
    public void execute(Runnable task) {
        // The caller blocks until the task ends, so the task runs on another thread but never
        // alongside the caller.
        Future<?> future = executor.submit(task);
        try {
            future.get();
        } catch (InterruptedException e) {
            // On interrupt the task is cancelled and the interrupt flag is restored. The method
            // then returns normally, even though the task may not have finished.
            future.cancel(true);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException("account task failed", e.getCause());
        }
    }

    @Destroy
    public void destroy() {
        // Interrupts running tasks when the application scope ends.
        executor.shutdownNow();
    }
}
