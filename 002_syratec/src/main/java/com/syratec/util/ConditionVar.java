package com.syratec.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

/**
 * A condition variable on a {@link BusyFlag}. The waiting methods must be called with the flag
 * held; they release it while waiting and hold it again when they return.
 */
public class ConditionVar {

    private final Condition condition;

    public ConditionVar(BusyFlag flag) {
        // Bound to the flag's lock; waiting or signalling without holding it throws
        // IllegalMonitorStateException.
        this.condition = flag.newCondition();
    }

    public void waitOnCondition() throws InterruptedException {
        // May also return without a signal; callers recheck their condition in a loop.
        condition.await();
    }

    /**
     * Waits at most the given number of milliseconds.
     */
    public void timedWaitOnCondition(long millis) throws InterruptedException {
        // Does not say whether the time ran out.
        condition.await(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Wakes one waiting thread; the flag must be held.
     */
    public void signal() {
        condition.signal();
    }

    /**
     * Wakes all waiting threads; the flag must be held.
     */
    public void broadcast() {
        condition.signalAll();
    }
}
