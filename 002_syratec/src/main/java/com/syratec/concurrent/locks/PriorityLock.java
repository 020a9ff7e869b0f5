/*
 * Lock decorator that enforces a per-thread acquisition order. A thread may only take a lock whose
 * priority is higher than every PriorityLock it already holds, unless the subclass's advancedCheck
 * allows it. Each acquire first records the lock in the thread's ownedLocks list and then calls
 * the wrapped lock. If acquisition fails or throws, the record is removed again; unlock removes it
 * after releasing. Order violations are logged and thrown as AssertionError.
 */
package com.syratec.concurrent.locks;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

/**
 * Acquire only in order of priority increasing.
 *
 */
@SuppressWarnings({"AbstractClassWithoutAbstractMethods", "NonSerializableFieldInSerializableClass"})
abstract class PriorityLock implements Lock, Comparable<PriorityLock> {

  private static Logger log = Logger.getLogger(PriorityLock.class);
  // Per-thread list of held PriorityLocks, newest first. The same lock appears once for each
  // nested acquisition.
  protected static final ThreadLocal<LinkedList<PriorityLock>> ownedLocks = new ThreadLocal<LinkedList<PriorityLock>>() {
    @Override
    protected synchronized LinkedList<PriorityLock> initialValue() {
      return new LinkedList<>();
    }
  };

  private void startLockingTransaction() {
    if (ownedLocks.get().size() > 0) {
      // Collections.max uses compareTo, so this picks the held lock with the highest priority.
      // Example: a thread holding priorities 1 and 3 that asks for 2 or 3 goes to advancedCheck,
      // while a request for 5 passes straight through.
      final PriorityLock deepestLock = Collections.max(ownedLocks.get());
      final int maxLockedPriority = deepestLock.getPriority();
      if (getPriority() <= maxLockedPriority) {
        if (!advancedCheck()) {
          final String errMsg = "Locking priority violation, last level was: "
              + maxLockedPriority
              + " try to aquare lock with level: "
              + getPriority();
          final AssertionError ae = new AssertionError(errMsg);
          log.debug("Already acquired lock=" + deepestLock + " ownedBy=" + deepestLock.getOwnerInfo());
          log.fatal(errMsg, ae);
          throw ae;
        } else {
          log.trace("Reentrant acquisition for lock " + toString());
        }
      }
    }
    // The entry is added before the wrapped lock is taken, so the lock already counts as held
    // while this thread waits for it.
    ownedLocks.get().addFirst(this);
  }

  private void rollbackLockingTransaction() {
    // LinkedList.remove drops the first equal entry, which is the newest one. Equality compares
    // priority and wrapped lock.
    if (!ownedLocks.get().remove(this)) {
      final String errMsg = "Try to unlock not locked lock " + this;
      final AssertionError ae = new AssertionError(errMsg);
      log.fatal(errMsg, ae);
      throw ae;
    }
  }

  /**
   * Checks whether this lock may be acquired although its priority is not
   * higher than the highest priority already held by the current thread.
   * @return true if the acquisition is allowed
   */
  protected abstract boolean advancedCheck();

  private final Lock wrappedLock;
  private final int priority;
  private final String name;
  private Thread owner = null;
  private long lockedTime = 0;

  protected PriorityLock(final int priority, final Lock wrappedLock, String name, final int depth) {
    this.priority = priority;
    // A null wrapped lock is replaced by a new ReentrantLock.
    this.wrappedLock = wrappedLock != null ? wrappedLock : new ReentrantLock();
    // When no name is given, the text of the stack frame at index depth becomes the name if the
    // trace is deep enough; otherwise the name stays null.
    if (name == null && Thread.currentThread().getStackTrace().length > depth) {
      name = Thread.currentThread().getStackTrace()[depth].toString();
    }
    this.name = name;
  }

  private void onLocked(final boolean locked) {
    if (!locked) {
      return;
    }
    owner = Thread.currentThread();
    lockedTime = System.currentTimeMillis();
  }

  @Override
  public void lock() {
    startLockingTransaction();

    try {
      wrappedLock.lock();
      onLocked(true);
    } catch (RuntimeException re) {
      rollbackLockingTransaction();
      throw re;
    }
  }

  @Override
  public void lockInterruptibly() throws InterruptedException {
    startLockingTransaction();
    try {
      wrappedLock.lockInterruptibly();
      onLocked(true);
    } catch (InterruptedException ie) {
      rollbackLockingTransaction();
      throw ie;
    } catch (RuntimeException re) {
      rollbackLockingTransaction();
      throw re;
    }
  }

  @Override
  public Condition newCondition() {
    return wrappedLock.newCondition();
  }

  @Override
  public boolean tryLock() {
    startLockingTransaction();
    boolean result = false;
    try {
      result = wrappedLock.tryLock();
      onLocked(result);
    } catch (RuntimeException re) {
      rollbackLockingTransaction();
      throw re;
    }
    // A failed try leaves no record behind in ownedLocks.
    if (!result) {
      rollbackLockingTransaction();
    }
    return result;
  }

  @Override
  public boolean tryLock(final long time, final TimeUnit unit) throws InterruptedException {
    startLockingTransaction();
    boolean result = false;
    try {
      result = wrappedLock.tryLock(time, unit);
      onLocked(result);
    } catch (InterruptedException ie) {
      rollbackLockingTransaction();
      throw ie;
    } catch (RuntimeException re) {
      rollbackLockingTransaction();
      throw re;
    }
    if (!result) {
      rollbackLockingTransaction();
    }
    return result;
  }

  @Override
  public void unlock() {
    // The owner is cleared first, and the thread's record is removed only after the wrapped unlock
    // returns.
    owner = null;
    wrappedLock.unlock();
    rollbackLockingTransaction();
  }

  public Lock getLock() {
    return wrappedLock;
  }

  public int getPriority() {
    return priority;
  }

  public String getName() {
    return name;
  }

  public String getOwnerInfo() {
    // owner is read once into a local, so the method stays consistent if another thread unlocks in
    // the meantime.
    Thread ownerCpy = owner;
    if (ownerCpy == null) {
      return "unlocked";
    }
    final StringBuilder str = new StringBuilder();
    str.append("thread=(");
    str.append(ownerCpy.getName());
    str.append(") lockedTime=");
    str.append(new Date(lockedTime));
    str.append("\n");

    for (StackTraceElement e : ownerCpy.getStackTrace()) {
      str.append("    ");
      str.append(e.toString());
      str.append('\n');
    }

    return str.toString();
  }

  @Override
  public String toString() {
    return "PriorityLock{" + name + ", " + wrappedLock.toString() + "}";
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof PriorityLock) {
      final PriorityLock anotherLock = (PriorityLock) obj;
      // Two PriorityLocks are equal when they share a priority and a wrapped lock, even if they
      // are different objects.
      if (anotherLock.getPriority() == getPriority() && anotherLock.getLock().equals(getLock())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int compareTo(final PriorityLock anotherLock) {
    // Ordering looks at priority alone.
    final int thisVal = this.getPriority();
    final int anotherVal = anotherLock.getPriority();
    return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
  }
}
