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

/**
 * Executor which has limit to queued tasks count. A
 * {@link RejectedExecutionException} is thrown if the task queue is full or
 * the pool is shut down.
 * 
 */
public class BoundedThreadPoolExecutor extends AbstractExecutorService {
	private final ThreadPoolExecutor executor;
	private final LinkedBlockingQueue<Runnable> tasksQueue;
	private final AtomicInteger runningWorkers = new AtomicInteger();
	private volatile Function<String, String> idleThreadNameTransformer = null;
	private volatile BiFunction<String, Runnable, String> threadNameTransformer = null;
	private static final ThreadLocal<String> ORIGINAL_THREAD_NAME = new ThreadLocal<String>();

	/**
	 * <p>
	 * Creates a new {@code BoundedThreadPoolExecutor} with the given initial
	 * parameters and default thread factory. Maximum size of tasks count is
	 * {@link Integer#MAX_VALUE}
	 * </p>
	 * 
	 * @param corePoolSize
	 *            the number of threads to keep in the pool, even if they are
	 *            idle
	 * @param maximumPoolSize
	 *            the maximum number of threads to allow in the pool
	 * @param keepAliveTime
	 *            when the number of threads is greater than the core, this is
	 *            the maximum time that excess idle threads will wait for new
	 *            tasks before terminating.
	 * @param unit
	 *            the time unit for the keepAliveTime argument
	 */
	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, Executors.defaultThreadFactory(),
				Integer.MAX_VALUE);
	}

	/**
	 * <p>
	 * Creates a new {@code BoundedThreadPoolExecutor} with the given initial
	 * parameters and thread factory. Maximum size of tasks count is
	 * {@link Integer#MAX_VALUE}.
	 * </p>
	 * 
	 * @param corePoolSize
	 *            the number of threads to keep in the pool, even if they are
	 *            idle
	 * @param maximumPoolSize
	 *            the maximum number of threads to allow in the pool
	 * @param keepAliveTime
	 *            when the number of threads is greater than the core, this is
	 *            the maximum time that excess idle threads will wait for new
	 *            tasks before terminating.
	 * @param unit
	 *            the time unit for the keepAliveTime argument
	 * @param threadFactory the factory to use when the executor creates a new
     *        thread
	 */
	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			ThreadFactory threadFactory) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, threadFactory, Integer.MAX_VALUE);
	}

	/**
	 * <p>
	 * Creates a new {@code BoundedThreadPoolExecutor} with the given initial
	 * parameters.
	 * </p>
	 * 
	 * @param corePoolSize
	 *            the number of threads to keep in the pool, even if they are
	 *            idle
	 * @param maximumPoolSize
	 *            the maximum number of threads to allow in the pool
	 * @param keepAliveTime
	 *            when the number of threads is greater than the core, this is
	 *            the maximum time that excess idle threads will wait for new
	 *            tasks before terminating.
	 * @param unit
	 *            the time unit for the keepAliveTime argument
	 * @param maxQueueSize
	 *            the maximum size of queue, as soon as number of queued tasks
	 *            exceeds the limit, {@link #execute} throws
	 *            {@link RejectedExecutionException}
	 */
	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			int maxQueueSize) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, Executors.defaultThreadFactory(), maxQueueSize);
	}

	/**
	 * <p>
	 * Creates a new {@code BoundedThreadPoolExecutor} with the given initial
	 * parameters.
	 * </p>
	 * 
	 * @param corePoolSize
	 *            the number of threads to keep in the pool, even if they are
	 *            idle
	 * @param maximumPoolSize
	 *            the maximum number of threads to allow in the pool
	 * @param keepAliveTime
	 *            when the number of threads is greater than the core, this is
	 *            the maximum time that excess idle threads will wait for new
	 *            tasks before terminating.
	 * @param unit
	 *            the time unit for the keepAliveTime argument
	 * @param threadFactory
	 *            the factory to use when the executor creates a new thread
	 * @param maxQueueSize
	 *            the maximum size of queue, as soon as number of queued tasks
	 *            exceeds the limit, {@link #execute} throws
	 *            {@link RejectedExecutionException}
	 */
	public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			ThreadFactory threadFactory, int maxQueueSize) {
		// The capacity must be positive, otherwise LinkedBlockingQueue throws
		// IllegalArgumentException.
		tasksQueue = new LinkedBlockingQueue<Runnable>(maxQueueSize);
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
				new SynchronousQueue<Runnable>(), threadFactory);
	}

	/**
	 * @return current pool queue size
	 */
	public int getTasksQueueSize() {
		return tasksQueue.size();
	}

	/**
	 * @return current pool size
	 */
	public int getPoolSize() {
		return executor.getPoolSize();
	}

	/**
	 * Sets the factory used to create new threads.
	 * 
	 * @param threadFactory the new thread factory
     * @throws NullPointerException if threadFactory is null
	 * @see #getThreadFactory
	 */
	public void setThreadFactory(ThreadFactory threadFactory) {
		executor.setThreadFactory(threadFactory);
	}

	/**
	 * @return {@link ThreadFactory} currently used by the executor
	 */
	public ThreadFactory getThreadFactory() {
		return executor.getThreadFactory();
	}

	/**
	 * Sets idle thread name transformer consumed on idle thread names
	 * 
	 * @param transformer
	 *            transformator method
	 */
	public void setIdleThreadNameTransformer(Function<String, String> transformer) {
		this.idleThreadNameTransformer = transformer;
	}

	/**
	 * Sets thread name transformer consumed on thread names when task execution
	 * starts
	 * 
	 * @param transformer
	 *            transformator method
	 */
	public void setThreadNameTransformer(BiFunction<String, Runnable, String> transformer) {
		this.threadNameTransformer = transformer;
	}

	@Override
	public void execute(Runnable task) {
		// A Worker is submitted for every task. It blocks on its latch until the task is queued,
		// so it cannot poll an empty queue and exit before the offer.
		Worker worker = new Worker();
		boolean rejected = false;
		try {
			executor.execute(worker);
		}
		catch (RejectedExecutionException e) {
			if (executor.isShutdown()) {
				throw new RejectedExecutionException("Task " + task + " rejected from " + this
						+ " because pool is shutdowned");
			}
			rejected = true;
		}
		boolean queued = tasksQueue.offer(task);
		// The latch must be released on both paths, whether or not the offer succeeded, or a
		// started worker would wait forever.
		worker.unlock();
		if (!queued) {
			throw new RejectedExecutionException("Task " + task + " rejected from + " + this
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
			}
			catch (RejectedExecutionException e) {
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
		// The tasks still queued are drained and returned to the caller.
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
	 * Hooks for subclasses, called on the worker thread around each task.
	 */
	protected void beforeExecute(Runnable r) { }

    protected void afterExecute(Runnable r, Throwable t) { }

	@Override
	public String toString() {
		return executor.toString() + " queueSize=" + tasksQueue.size();
	}

	public Function<String, String> getIdleThreadNameTransformer() {
		return idleThreadNameTransformer;
	}

	public BiFunction<String, Runnable, String> getThreadNameTransformer() {
		return threadNameTransformer;
	}

	private class Worker implements Runnable {
		private final CountDownLatch latch = new CountDownLatch(1);

		@Override
		public void run() {
			Thread thread = Thread.currentThread();
			// The idle-name transform runs once per pool thread. The thread-local remembers the
			// untransformed name across later Worker runs on the same thread.
			String origThreadName = ORIGINAL_THREAD_NAME.get();
			if (origThreadName == null) {
				origThreadName = thread.getName();
                ORIGINAL_THREAD_NAME.set(origThreadName);
				Function<String, String> transformer = getIdleThreadNameTransformer();
				if (transformer != null) {
					thread.setName(transformer.apply(origThreadName));
				}
            }
			String oldThreadName = thread.getName();
			boolean running = true;
			runningWorkers.incrementAndGet();
			try {
				// wait until the task has been offered to the queue
				latch.await();
				// A single worker keeps draining the queue until it is empty, so one worker can
				// run many tasks.
				while (true) {
					final Runnable task = tasksQueue.poll();
					if (task == null) {
						// Once no longer counted, a task queued meanwhile is seen here or by execute.
						runningWorkers.decrementAndGet();
						running = false;
						if (tasksQueue.isEmpty()) {
							break;
						}
						runningWorkers.incrementAndGet();
						running = true;
						continue;
					}
					BiFunction<String, Runnable, String> transformer = getThreadNameTransformer();
					thread.setName(transformer != null ? transformer.apply(origThreadName, task) : origThreadName);
					runTask(task);
				}
			} catch (InterruptedException e){
			} finally {
				if (running) {
					runningWorkers.decrementAndGet();
				}
				// Restores the idle name that was in place when this Worker started.
				thread.setName(oldThreadName);
			}
		}

		void unlock() {
			latch.countDown();
		}

		private void runTask(Runnable task) {
			beforeExecute(task);
			Throwable thrown = null;
			try {
				task.run();
			} catch (Exception e){
				thrown = e;
			} catch (Error e) {
				thrown = e;
				throw e;
			} finally {
				afterExecute(task, thrown);
			}
		}
	}
}
