/*
 * Priority lock that a thread may take again while it already holds it, or holds an equal lock. A
 * different lock at the same or a lower priority still fails the order check.
 */
package com.syratec.concurrent.locks;

import java.util.concurrent.locks.Lock;

/**
 *
 * Reentrant PriorityLock
 */
public class ReentrantPriorityLock extends PriorityLock {

  @Override
  protected boolean advancedCheck() {
    return ownedLocks.get().contains(this);
  }

  public ReentrantPriorityLock(final int priority) {
    super(priority, null, null, 3);
  }

  public ReentrantPriorityLock(final int priority, final Lock wrappedLock) {
    super(priority, wrappedLock, null, 3);
  }

  public ReentrantPriorityLock(final int priority, final Lock wrappedLock, final String name) {
    super(priority, wrappedLock, name, 3);
  }
}
