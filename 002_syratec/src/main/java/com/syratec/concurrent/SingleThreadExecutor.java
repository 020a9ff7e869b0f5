/*
 * Runs submitted commands one at a time, in submission order, on top of another Executor. execute
 * queues the command and, when no worker is active, hands a single WorkingThread to the wrapped
 * executor. That worker keeps pulling from the queue through getTask until the queue is empty.
 * isActive is changed under the object's monitor, so at most one worker drains the queue at any
 * time.
 */
package com.syratec.concurrent;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.jboss.logging.Logger;

public class SingleThreadExecutor implements java.util.concurrent.Executor {

  private final static Logger log = Logger.getLogger(SingleThreadExecutor.class);
  private Executor executor;
  private List<Runnable> tasks = new LinkedList<>();
  private volatile boolean isActive = false;
  private volatile boolean isShutdown = false;

  public SingleThreadExecutor(final Executor executor) {
    this.executor = executor;
  }

  /**
   * Drains the queue. A failing task, even one that throws an Error, is only logged, and the loop
   * moves on to the next task.
   */
  private class WorkingThread implements Runnable {

    @Override
    public void run() {
      Runnable task = null;
      do {
        task = getTask();
        if (task != null) {
          try {
            task.run();
          } catch (Throwable th) {
            log.error("Error when execute task " + task, th);
          }
        }
      } while (task != null);
    }
  }

  /**
   * isActive is cleared while the monitor is still held, so the next call to execute will start a
   * new worker.
   */
  private synchronized Runnable getTask() {
    Runnable task = null;
    if (tasks.size() > 0) {
      task = tasks.remove(0);
    } else {
      isActive = false;
    }
    return task;
  }

  @Override
  public synchronized void execute(final Runnable command) {
    if (command == null) {
      throw new NullPointerException();
    }
    if (isShutdown) {
      throw new RejectedExecutionException();
    }
    tasks.add(command);

    if (!isActive) {
      // Set before the hand-off; if the wrapped executor throws, isActive is reset to false but the
      // command stays queued.
      isActive = true;
      try {
        executor.execute(new WorkingThread());
      } catch (RuntimeException e) {
        isActive = false;
        throw e;
      }
    }
  }

  public synchronized void cancelAllTasks() {
    tasks.clear();
  }

  public synchronized void shutdown() {
    cancelAllTasks();
    isShutdown = true;
  }

  @Override
  public String toString() {
      return executor.toString();
  }
}
