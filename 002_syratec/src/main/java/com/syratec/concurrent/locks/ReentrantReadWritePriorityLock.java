/*
 * ReadWriteLock whose read and write views are PriorityLocks sharing one priority and one name.
 * Both wrap a ReentrantReadWriteLock, which is created when none is given.
 */
package com.syratec.concurrent.locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * {@link ReentrantReadWriteLock} with priority locks
 */
public class ReentrantReadWritePriorityLock implements ReadWriteLock {

  private class ReentrantReadRWLock extends PriorityLock {

    private ReentrantReadRWLock(final int priority, final Lock wrappedLock, final String name, final int depth) {
      super(priority, wrappedLock, name, depth);
    }

    @Override
    protected boolean advancedCheck() {
      // Taking the read lock while holding the write lock passes the order check, so a
      // write-to-read downgrade works. The write lock is a plain ReentrantPriorityLock, so asking
      // for it while holding only the read lock at the same priority throws AssertionError.
      return ownedLocks.get().contains(this) || ownedLocks.get().contains(writeLock);
    }
  }

  private ReentrantReadRWLock readLock;
  private ReentrantPriorityLock writeLock;

  ReentrantReadWritePriorityLock(final int priority, ReentrantReadWriteLock wrappedLock, final String name, final int depth) {
    if (wrappedLock == null) {
      wrappedLock = new ReentrantReadWriteLock();
    }
    readLock = new ReentrantReadRWLock(priority, wrappedLock.readLock(), name, depth);
    // The write lock takes the read lock's name, so both views report the same name even when it
    // came from the stack.
    writeLock = new ReentrantPriorityLock(priority, wrappedLock.writeLock(), readLock.getName());
  }

  public ReentrantReadWritePriorityLock(final int priority, final ReentrantReadWriteLock wrappedLock, final String name) {
    this(priority, wrappedLock, name, 6);
  }

  public ReentrantReadWritePriorityLock(final int priority, final ReentrantReadWriteLock wrappedLock) {
    this(priority, wrappedLock, null, 6);
  }

  public ReentrantReadWritePriorityLock(final int priority) {
    this(priority, null, null, 6);
  }

  @Override
  public Lock readLock() {
    return readLock;
  }

  @Override
  public Lock writeLock() {
    return writeLock;
  }

  @Override
  public String toString() {
    return "ReentrantReadWritePriorityLock {r: " + readLock + ", w: " + writeLock + "}";
  }
}
