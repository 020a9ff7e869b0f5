/*
 * Runs submitted tasks on the threads of an inner ThreadPoolExecutor that has no queue of its own.
 * Each execute call hands that pool a Worker and puts the task into a separate bounded queue, and
 * every Worker that gets a thread keeps polling the shared queue until it finds it empty. When the
 * pool is full the Worker is refused, but the task still waits in the queue for a Worker already
 * running; runningWorkers counts those Workers so execute can tell when none is left. Workers
 * rename their threads through the optional transformers and call the beforeExecute/afterExecute
 * hooks around each task.
 */
package com.syratec.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Function;

import lombok.Getter;

public class BoundedThreadPoolExecutor extends AbstractExecutorService {
	/**
	 * Holds each pool thread's name from the first Worker it ran. This way the idle transformer is
	 * applied once per thread, and task names are built from that first name rather than from an
	 * already transformed one.
	 */
	private static final ThreadLocal<String> ORIGINAL_THREAD_NAME = new ThreadLocal<String>();

	private final ThreadPoolExecutor executor;
	private final LinkedBlockingQueue<Runnable> tasksQueue;
	/**
	 * Number of Workers that have started and not yet found the queue empty, including a Worker
	 * still waiting on its latch.
	 */
	private final AtomicInteger runningWorkers = new AtomicInteger();

	private volatile @Getter Function<String, String> idleThreadNameTransformer = null;
	private volatile @Getter BiFunction<String, Runnable, String> threadNameTransformer = null;

	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, Executors.defaultThreadFactory(), Integer.MAX_VALUE);
	}

	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, threadFactory, Integer.MAX_VALUE);
	}

	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			int maxQueueSize) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, Executors.defaultThreadFactory(), maxQueueSize);
	}

	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			ThreadFactory threadFactory, int maxQueueSize) {
		// The capacity bounds pending tasks, not threads; the default Integer.MAX_VALUE makes it
		// effectively unbounded, and a capacity below one makes LinkedBlockingQueue throw
		// IllegalArgumentException.
		tasksQueue = new LinkedBlockingQueue<Runnable>(maxQueueSize);
		// A SynchronousQueue makes the inner pool reject a Worker when no thread is idle and
		// maximumPoolSize threads exist, instead of queuing it.
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new SynchronousQueue<Runnable>(),
				threadFactory);
	}

	public int getTasksQueueSize() {
		return tasksQueue.size();
	}

	public int getPoolSize() {
		return executor.getPoolSize();
	}

	public void setThreadFactory(ThreadFactory threadFactory) {
		executor.setThreadFactory(threadFactory);
	}

	public ThreadFactory getThreadFactory() {
		return executor.getThreadFactory();
	}

	public void setIdleThreadNameTransformer(Function<String, String> transformer) {
		idleThreadNameTransformer = transformer;
	}

	public void setThreadNameTransformer(BiFunction<String, Runnable, String> transformer) {
		threadNameTransformer = transformer;
	}

	@Override
	public void execute(final Runnable command) {
		// The Worker is started before the task is queued and waits on its latch, so it cannot
		// find the queue empty and exit before this task arrives.
		Worker worker = new Worker();
		boolean rejected = false;
		try {
			executor.execute(worker);
		} catch (RejectedExecutionException e) {
			if (executor.isShutdown()) {
				throw new RejectedExecutionException("Task " + command + " rejected from " + this + " because pool is shutdowned");
			}
			// A refusal while not shut down only means every thread is busy; the task is still
			// queued below for a running Worker to take.
			rejected = true;
		}
		boolean queued = tasksQueue.offer(command);
		worker.unlock(); // always unlock worker so it does not wait forever, even if the task was not queued
		if (!queued) {
			throw new RejectedExecutionException("Task " + command + " rejected from + " + this
					+ " because tasksQueue is overflowed (size = ~" + tasksQueue.size() + ")");
		}
		// A rejected Worker means no pool thread was free. If no Worker is draining the queue either,
		// keep starting one until the pool accepts it, so the queued task is not left behind.
		while (rejected && runningWorkers.get() == 0 && !tasksQueue.isEmpty() && !executor.isShutdown()) {
			Worker retry = new Worker();
			retry.unlock();
			try {
				executor.execute(retry);
				rejected = false;
			} catch (RejectedExecutionException e) {
				// The pool is still full, so yield to let a busy thread finish before trying
				// again; the loop also ends once another Worker is running or the queue has been
				// drained.
				Thread.yield();
			}
		}
	}

	@Override
	public void shutdown() {
		executor.shutdown();
	}

	@Override
	public List<Runnable> shutdownNow() {
		// The Workers returned by the inner pool are dropped; the tasks still waiting in
		// tasksQueue are what the caller gets back.
		executor.shutdownNow();
		List<Runnable> tasks = new ArrayList<Runnable>();
		tasksQueue.drainTo(tasks);
		return tasks;
	}

	@Override
	public boolean isShutdown() {
		return executor.isShutdown();
	}

	@Override
	public boolean isTerminated() {
		return executor.isTerminated();
	}

	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}

	/**
	 * Hook run on the worker thread just before each task, after the thread has been renamed for
	 * it.
	 */
	protected void beforeExecute(Runnable r) {
	}

	/**
	 * Hook run after each task; t is the Exception or Error it threw, or null when it finished
	 * normally.
	 */
	protected void afterExecute(Runnable r, Throwable t) {
	}

	@Override
	public String toString() {
		return executor.toString() + " queueSize=" + tasksQueue.size();
	}

	private class Worker implements Runnable {
		private final CountDownLatch latch = new CountDownLatch(1);

		@Override
		public void run() {
			Thread thread = Thread.currentThread();

			String origThreadName = ORIGINAL_THREAD_NAME.get();
			if (origThreadName == null) {
				origThreadName = thread.getName();
				ORIGINAL_THREAD_NAME.set(origThreadName);

				Function<String, String> transformer = getIdleThreadNameTransformer();
				if (transformer != null) {
					thread.setName(transformer.apply(origThreadName));
				}

			}
			// Name restored when this Worker ends: the idle name set above, or whatever name an
			// earlier Worker left on the thread.
			String oldThreadName = thread.getName();
			boolean running = true;
			runningWorkers.incrementAndGet();
			try {
				latch.await();
				while (true) {
					// Once shutdownNow has interrupted the Worker, it stops taking more tasks. Whatever
					// is left stays in the queue for shutdownNow to drain.
					if (executor.isShutdown() && thread.isInterrupted()) {
						break;
					}
					Runnable task = tasksQueue.poll();
					if (task != null) {
						BiFunction<String, Runnable, String> transformer2 = getThreadNameTransformer();
						// Each task renames the thread starting from the original name; with no
						// transformer the original name itself is used.
						thread.setName(transformer2 != null ? transformer2.apply(origThreadName, task) : origThreadName);
						runTask(task);
					} else {
						// Stop counting this Worker before rechecking the queue, so that a task
						// queued in between is seen either by this recheck or by execute's retry
						// loop.
						runningWorkers.decrementAndGet();
						running = false;
						if (tasksQueue.isEmpty()) {
							break;
						}
						runningWorkers.incrementAndGet();
						running = true;
					}
				}
			} catch (InterruptedException e) {
				// interrupted while waiting: the worker just ends
			} finally {
				// running is false only when the loop ended after already decrementing, which
				// keeps the counter from being decremented twice.
				if (running) {
					runningWorkers.decrementAndGet();
				}
				thread.setName(oldThreadName);
			}
		}

		void unlock() {
			latch.countDown();
		}

		private void runTask(Runnable r) {
			beforeExecute(r);
			Throwable thrown = null;
			try {
				r.run();
			} catch (Error e) {
				thrown = e;
				throw e;
			} catch (Exception e) {
				thrown = e;
			} finally {
				afterExecute(r, thrown);
			}
		}
	}
}
