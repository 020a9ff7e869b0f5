package com.syratec.concurrent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Listener used to wait synchronously for the result of an asynchronous call.
 *
 * @param <R> listener result class
 */
public class SyncResultListener<R> {

  /**
   * Written before countDown, which makes it visible to a thread returning from await.
   */
  private R result;
  private final CountDownLatch sync = new CountDownLatch(1);

  public void notifyResult(final R result) {
    this.result = result;
    sync.countDown();
  }

  @SuppressFBWarnings(value = "RV_RETURN_VALUE_IGNORED", justification = "Users must check for null.")
  public R getResult(final int timeout) throws InterruptedException {
    // On timeout this returns the current result, which is null if notifyResult has not been
    // called.
    sync.await(timeout, TimeUnit.MILLISECONDS);
    return result;
  }

  /**
   * Blocks until notifyResult is called; later calls return at once with the latest result.
   */
  public R getResult() throws InterruptedException {
    sync.await();
    return result;
  }
}
