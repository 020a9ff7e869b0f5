/*
 * Static factories that take or release a Lock and return a Guard whose close undoes that step. A
 * try-with-resources block therefore restores the lock state on exit. A null lock gives a guard
 * that does nothing.
 */
package com.syratec.concurrent.locks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * Class, that provide "guards" to lock management (their correct unlock, that most important).
 * "Hello, RAII from C++"
 */
@SuppressWarnings({"UtilityClass", "UncheckedExceptionClass"})
public class Guards {

  private static class DirectGuard implements Guard {

    protected final Lock lock;

    DirectGuard(final Lock lock) {
      this.lock = lock;
    }

    @Override
    public Lock getLock() {
      return lock;
    }

    @Override
    public void close() {
      if (lock != null) {
        lock.unlock();
      }
    }
  }

  // Works the opposite way to DirectGuard. The lock is released when the guard is created and
  // taken again on close, so the guarded block runs without the lock.
  private static class ReverseGuard extends DirectGuard {

    ReverseGuard(final Lock lock) {
      super(lock);
    }

    @Override
    public void close() {
      if (lock != null) {
        lock.lock();
      }
    }
  }

  private Guards() {
  }

  public static Guard lock(final Lock lock) {
    if (lock != null) {
      lock.lock();
    }
    return new DirectGuard(lock);
  }

  public static Guard lockInterruptibly(final Lock lock) throws InterruptedException {
    if (lock != null) {
      lock.lockInterruptibly();
    }
    return new DirectGuard(lock);
  }

  // Returns null when the lock is busy. try-with-resources skips close on a null resource, so
  // callers test the result to learn whether they hold the lock.
  public static Guard tryLock(final Lock lock) {
    return (lock != null && !lock.tryLock()) ? null : new DirectGuard(lock);
  }

  public static Guard tryLock(final Lock lock, final long time, final TimeUnit unit) throws InterruptedException {
    return (lock != null && !lock.tryLock(time, unit)) ? null : new DirectGuard(lock);
  }

  public static Guard reverse(final Lock lock) {
    if (lock != null) {
      lock.unlock();
    }
    return new ReverseGuard(lock);
  }
}
