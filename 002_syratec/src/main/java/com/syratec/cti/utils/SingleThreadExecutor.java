/*
 * Runs submitted tasks one at a time, in submission order, on any backing executor. execute queues
 * a task and raises a pending count, and only the call that lifts it from zero schedules a Holder.
 * The Holder runs queued tasks until the count drops back to zero, so at most one Holder is live.
 */
package com.syratec.cti.utils;

import com.google.common.base.Preconditions;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Executor that allows simulate single thread model on top of any other executor.
 */
public final class SingleThreadExecutor implements Executor {
    private static final Logger LOG = LoggerFactory.getLogger(SingleThreadExecutor.class);
    private final Executor executor;

    private final class Holder implements Runnable {

        @Override
        public void run() {
            // Example: with a count of 2 it runs a task, decrements to 1, runs the next, reaches 0
            // and exits, and the next execute then sees 1 and schedules again.
            for (int size = workingQueueSize.get(); size > 0; size = workingQueueSize.decrementAndGet()) {
                final Runnable runnable = workingQueue.poll();
                try {
                    runnable.run();
                } catch (Throwable e) {
                    LOG.error("Exception occurred", e);
                }
            }
        }
    }

    private final Queue<Runnable> workingQueue = new ConcurrentLinkedQueue<>();

    private final AtomicInteger workingQueueSize = new AtomicInteger(0);

    public SingleThreadExecutor(Executor executor) {
        this.executor = Preconditions.checkNotNull(executor);
    }

    @Override
    public void execute(Runnable command) {
        if (!workingQueue.offer(Preconditions.checkNotNull(command))) {
            throw new RejectedExecutionException();
        }
        if (workingQueueSize.incrementAndGet() == 1) {
            executor.execute(new Holder());
        }
    }
}
