/*
 * Wraps a single-thread pool in an executor whose first execute throws RejectedExecutionException,
 * and checks that the dispatcher passes that refusal to its caller yet still delivers the next
 * event.
 */
package com.syratec.telecom;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/** The event dispatcher over a thread pool that refuses one submission. */
class EventDispatcherTest {

    @Test
    void eventsAreDeliveredAfterThePoolRefusedOneSubmission() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            AtomicBoolean full = new AtomicBoolean(true);
            EventDispatcher dispatcher = new EventDispatcher(task -> {
                // getAndSet returns true only on the first call and clears the flag, so exactly
                // one submission is refused.
                if (full.getAndSet(false)) {
                    throw new RejectedExecutionException("queue full");
                }
                pool.execute(task);
            });
            // The refusal must reach the caller as the same exception type.
            assertThrows(RejectedExecutionException.class, () -> dispatcher.execute(() -> { }));

            CountDownLatch delivered = new CountDownLatch(1);
            dispatcher.execute(delivered::countDown);
            // Within 5 s the dispatcher must have accepted and run new work after the refused
            // submission.
            assertTrue(delivered.await(5, TimeUnit.SECONDS), "the next event is delivered");
        } finally {
            // shutdown lets queued tasks finish and ends the pool thread.
            pool.shutdown();
        }
    }
}
