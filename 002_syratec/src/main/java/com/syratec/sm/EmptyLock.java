/*
 * Implements Lock with no state: lock and unlock return at once, both tryLock forms report
 * success, and newCondition throws, so code that needs await or signal cannot use it.
 */
package com.syratec.sm;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A lock that does nothing, for state machines whose callers synchronize themselves.
 */
public class EmptyLock implements Lock {

    @Override
    public void lock() {
    }

    @Override
    public void lockInterruptibly() {
    }

    @Override
    public boolean tryLock() {
        return true;
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) {
        // Returns at once without waiting for the given time.
        return true;
    }

    @Override
    public void unlock() {
    }

    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException("EmptyLock has no conditions");
    }
}
