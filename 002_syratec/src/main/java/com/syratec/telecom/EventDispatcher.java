package com.syratec.telecom;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

/**
 * Embedded into object to provide asynchronous event dispatching.
 * Caution: this class actully doesn't manage given executor!
 */
public class EventDispatcher implements Executor {

	/** logger */
	private final Logger log = Logger.getLogger(EventDispatcher.class);

	/**
	 * Guards taskQueue and dispatcher together, so a new task never finds a dispatcher that is
	 * about to quit.
	 */
	private final ReentrantLock locker = new ReentrantLock();

	/** task queue */
	private Queue<Runnable> taskQueue = new LinkedList<Runnable>();

	/** dispatcher task */
	private Runnable dispatcher = null;

	/** thread pool */
	private Executor executor = null;

	/**
	 * Constructor.
	 *
	 * @param executor
	 *            thread pool
	 * @throw NullPointerException in case when executor isn't set
	 */
	public EventDispatcher(final Executor executor) {
		if (executor == null) {
			throw new NullPointerException(
					"Couldn't work without thread pool");
		} else {
			this.executor = executor;
		}
	}

	/**
	 * Method is invoked by the thread which will execute task, before task
	 * run.
	 *
	 * @param task
	 *            task
	 */
	protected void beforeExecute(Runnable task) {}

	/**
	 * Method is invoked by the thread which will execute task, after task
	 * run.
	 *
	 * @param task
	 *            task
	 */
	protected void afterExecute(Runnable task) {}

	/**
	 * Dispatcher thread task
	 */
	private class DispatcherTask implements Runnable {

		/**
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			// One dispatcher at a time drains the queue, so tasks run one by one in the order they
			// were submitted.
			while (true) {
				Runnable task = null;

				locker.lock();
				try {
					task = taskQueue.poll();
					if (task == null) {
						if (log.isTraceEnabled()) {
							log.trace("Dispatcher thread has been destoyed.");
						}
						// Cleared under the lock together with the empty poll, so the next execute
						// starts a new dispatcher.
						dispatcher = null;
						return;
					}
				} finally {
					locker.unlock();
				}
				beforeExecute(task);
				// A failing task is logged and the loop moves on. afterExecute still runs, but
				// beforeExecute and afterExecute themselves are not guarded.
				try {
					task.run();
				} catch (Throwable ex) {
					log.warn("Exception on perfroming task " +
						"in event dispatcher: ", ex);	
				}
				afterExecute(task);
			}
		}
	}

	/**
	 * Executes asynchronous event task.
	 *
	 * @param task
	 *            task
	 */
	@Override
	public void execute(final Runnable task) {
		locker.lock();
		try {
			taskQueue.offer(task);
			if (dispatcher == null) {
				if (log.isTraceEnabled()) {
					log.trace("New dispatcher thread has been created.");
				}
				dispatcher = new DispatcherTask();
				// Called while holding the lock; if the executor runs the task inline or throws,
				// the lock is still held, and on a throw dispatcher is cleared again.
				try {
					executor.execute(dispatcher);
				} catch (RuntimeException ex) {
					dispatcher = null;
					throw ex;
				}
			}
		} finally {
			locker.unlock();
		}
	}

	/**
	 * Clears current tasks
	 */
	public void clearQueue() {
		locker.lock();
		try {
			// Tasks already running are not stopped; only the queued ones are dropped.
			taskQueue.clear();	
		} finally {
			locker.unlock();
		}
	}

}
