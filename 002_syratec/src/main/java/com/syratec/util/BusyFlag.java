package com.syratec.util;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A reentrant lock taken with {@link #getFlag()} and released with {@link #freeFlag()}.
 * {@link ConditionVar}s built on it wait while releasing it.
 */
public class BusyFlag {

    /**
     * Reentrant: a thread may take the flag again and must free it once per take.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public void getFlag() {
        lock.lock();
    }

    /**
     * Takes the flag only when it is free or already held by this thread.
     */
    public boolean tryGetFlag() {
        return lock.tryLock();
    }

    public void freeFlag() {
        // Throws IllegalMonitorStateException when this thread does not hold the flag.
        lock.unlock();
    }

    public boolean isHeldByCurrentThread() {
        return lock.isHeldByCurrentThread();
    }

    Condition newCondition() {
        return lock.newCondition();
    }
}
