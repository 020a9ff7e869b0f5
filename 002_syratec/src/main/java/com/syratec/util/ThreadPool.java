package com.syratec.util;

import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.constants.client.nt.LogConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Creates a pool of a user-defined number of threads to which the client can forward any requests for background
 * processing.
 */
public class ThreadPool {
	/**
	 * Maximum life time of a thread that was created when all the other threads were busy and then ends up having
	 * no requests.
	 */
	static final long MAX_LIFE_TIME_OVERFLOW_THREAD_WITHOUT_REQUEST = 300000;

	/**
	 * The ThreadPool has just been creates and no Runnable can be added as a request.
	 */
	static final int TP_START = 1;
	/**
	 * The ThreadPool is waiting for Runnable to be added to it.
	 */
	static final int TP_RUN = 2;
	/**
	 * The ThreadPool has received a shutdown request and cannot accept any more requests to process.
	 */
	static final int TP_STOP = 3;

	/**
	 * The group of the threads that will execute the requests.
	 */
	public ThreadGroup threadGroup;
	/**
	 * Holds the Runnable and the lock (if applicable) that will handle the request.
	 */
	private class ThreadPoolRequest {
		/**
		 * The item to run.
		 */
		Runnable target;
		/**
		 * Will be signaled when run() returns.
		 */
		ObjectPlus lock;
		/**
		 * Deployment ctor.
		 *
		 * @param target item to run
		 * @param lock will be signaled when run() returns, or null if no lock is required
		 */
		ThreadPoolRequest(Runnable target, ObjectPlus lock) {
			// A null lock means nobody waits for this request to finish.
			this.target = target;
			this.lock = lock;
		}
	}
	/**
	 * Represents a thread created in the tread pool.
	 *
	 * This class is an inner class so that it can change the enclosing pool's data.
	 */
	private class ThreadPoolThread extends Thread {
		/**
		 * The TP request object.
		 */
		ThreadPoolRequest request;
		/**
		 * The parent object.
		 */
		ThreadPool parent;
		/**
		 * True means keep working, false means shutdown as soon as possible.
		 */
		volatile boolean shouldRun = true;
		/**
		 * Client accessible thread name.
		 */
		String name = null;
		/**
		 * Deployment ctor.
		 *
		 * @param parent reference to enclosing thread pool.
		 * @param threadGroup group to hold thread
		 * @param name client accessible name of this thread
		 * @param request item to be run
		 */
		ThreadPoolThread(ThreadPool parent, ThreadGroup threadGroup, String name, ThreadPoolRequest request) {
			// The thread's visible name carries an idle suffix until run() renames it to show the
			// current target.
			super(threadGroup, name + GenericConstants.CON_SLASH_IDLE);
			this.parent = parent;
			this.name = name;
			this.request = request;
			// Registration happens in the constructor, so the thread is in the pool lists before
			// start().
			register();
		}
		/**
		 * Deployment ctor. All but overflow threads.
		 *
		 * @param parent reference to enclosing thread pool.
		 * @param threadGroup group to hold thread
		 * @param name client accessible name of this thread
		 */
		ThreadPoolThread(ThreadPool parent, ThreadGroup threadGroup, String name) {
			this(parent, threadGroup, name, null);
		}
		/**
		 * Wait until a request is made.
		 *
		 * @param nNoRequest number of times in a row there has been no request
		 */
		protected boolean waitRequest(int nNoRequest) {
			try {
				// Must be called with cvFlag held; the condition variable is built on that flag.
				parent.cvAvailable.waitOnCondition();
				return true;
			} catch (InterruptedException ie) {
				System.err.println(GenericConstants.CON_INTERRUPTED_WAITING+ie.getMessage());
				ie.printStackTrace();
				// Returning false ends run(), so an interrupted pool thread leaves the pool.
				return false;
			}
		}
		protected void register() {
			parent.poolThreads.add(this);
		}
		/**
		 * Pool threads stay in poolThreads until removeThreadPoolThread takes them out.
		 */
		protected void unregister() {
		}
		/**
		 * Work here.
		 */
		public void run() {
			try {
				int nNoRequest;
				while (shouldRun || request != null) {
					try {
						// All the counters and the queue are read under cvFlag.
						parent.cvFlag.getFlag();
						// A thread counts as free from here until it holds a request, and add()
						// uses this count to decide on overflow.
						freeThreadCount++;
						nNoRequest = 0;
						// An overflow thread enters with its request already set and skips this
						// wait.
						while (request == null && shouldRun) {
							//try to get a request
							try {
								// Vector.remove(0) on an empty queue throws
								// ArrayIndexOutOfBoundsException, which here simply means there is
								// no request yet.
								request = parent.requests.remove(0);
							} catch (ArrayIndexOutOfBoundsException aioobe) {
								request = null;
							} catch (Exception e) {
								System.err.println(GenericConstants.CON_INVALID_THREAD_POOL_REQ+e.getMessage());
								e.printStackTrace();
								request = null;
							}
							if (request == null) {
								// Once every pool thread is idle during startup, the constructor
								// waiting on startMonitor is released.
								if (parent.state == TP_START && freeThreadCount == threadCount) {
									synchronized (startMonitor) {
										startMonitor.sendSignal();
									}
								}
								if (waitRequest(nNoRequest)) {
									nNoRequest++;
								} else {
									return;
								}
							}
						}
					} finally {
						// Runs on every exit from the block, including the return, so the free
						// count and the flag stay balanced.
						freeThreadCount--;
						parent.cvFlag.freeFlag();
					}
					// A thread told to stop still runs a request it has already dequeued, so its
					// count and lock are released.
					if (!shouldRun && request == null) {
						return;
					}
					this.setName(name + GenericConstants.CON_FORWARD_SLASH_STRING + request.target.toString());
					try {
						// Any Throwable is caught so one bad target cannot kill the worker.
						request.target.run();
					} catch (Throwable e) {
						System.out.println(MessageFormat.format(LogConstants.LOG_UNHANDLED_EXCEPTION, e));
						e.printStackTrace();
					}
					try {
						parent.cvFlag.getFlag();
						//if last request has finished
						if (--nRequests == 0) {
							//notify waitForAll() if necessar
							parent.cvEmpty.signal();
						}
					} finally {
						parent.cvFlag.freeFlag();
					}
					//if requestor is waiting for this object
					if (request.lock != null) {
						// Synchronizing on the lock pairs with addRequestAndWait, which holds that
						// monitor until it waits.
						synchronized (request.lock) {
							request.lock.sendSignal();
						}
					}
					//reset request handler
					request = null;
					this.setName(name + GenericConstants.CON_SLASH_IDLE);
				}
			} finally {
				unregister();
			}
		}
	}
	/**
	 * An overflow thread is a thread that was created only to process one request when there were no free pool
	 * threads. After the request is processed this thread will only wait for a predetermined time before terminating.
	 */
	private class OverflowThread extends ThreadPoolThread {
		OverflowThread(ThreadPool parent, ThreadGroup threadGroup, String name, ThreadPoolRequest request) {
			super(parent, threadGroup, name , request);
		}
		/**
		 * Waits a short time for the next request. If none arrives, this thread is destroyed.
		 *
		 * @param nNoRequest number of times in a row there has been no request; if positive, no wait is done
		 */
		 protected boolean waitRequest(int nNoRequest) {
			// After one empty timed wait, an overflow thread gives up and exits.
			if (nNoRequest > 0) {
				return false;
			}
			try {
				parent.cvAvailable.timedWaitOnCondition(MAX_LIFE_TIME_OVERFLOW_THREAD_WITHOUT_REQUEST);
				return true;
			} catch (InterruptedException ie) {
				System.err.println(GenericConstants.CON_INTERRUPTED_WAITING+ie.getMessage());
				ie.printStackTrace();
				return false;
			}
		}
		protected void register() {
			// Synchronized separately because overflow threads register outside cvFlag, from
			// addOverflowThread.
			synchronized (parent.overflowPoolThreads) {
				parent.overflowPoolThreads.add(this);
			}
		}
		protected void unregister() {
			synchronized (parent.overflowPoolThreads) {
				parent.overflowPoolThreads.remove(this);
			}
		}
	}
	/**
	 * List of Runnable objects to be processed.
	 */
	protected List<ThreadPoolRequest> requests = new Vector<ThreadPoolRequest>();
	/**
	 * Number of requests that have been added and have not yet finished running.
	 */
	protected volatile int nRequests = 0;
	/**
	 * Current number of threads waiting to process a request.
	 */
	protected volatile int freeThreadCount = 0;
	/**
	 * Number of pool threads requested when the pool was created.
	 */
	protected volatile int threadCount = 0;
	/**
	 * If true, an overflow thread will be created whenever a request is made to a ThreadPool with no free threads.
	 */
	protected volatile boolean canOverflow = false;
	/**
	 * The total number of overflow threads created so far.
	 */
	protected volatile int overflowCount = 0;
	/**
	 * Wakes up a thread that is waiting in {@link ThreadPoolThread#waitRequest(int)}.
	 */
	protected ConditionVar cvAvailable;
	/**
	 * Waits for normal terminaton from caller.
	 */
	protected ConditionVar cvEmpty;
	/**
	 * Serializes access to methods.
	 */
	protected BusyFlag cvFlag;
	/**
	 * List of {@link ThreadPoolThread}.
	 */
	protected List<Thread> poolThreads = new Vector<Thread>();
	/**
	 * List of overflow threads.
	 */
	protected List<Thread> overflowPoolThreads = new Vector<Thread>();
	/**
	 * State of the ThreadPool. TP_START means the ThreadPool is initializing itself. TP_RUN means the ThreadPool
	 * is running. TP_STOP means the ThreadPool should be shutting down. 
	 */
	protected volatile int state;
	/**
	 * Used to indicated when the threads in the pool have started.
	 */
	protected ObjectPlus startMonitor = new ObjectPlus();
	/**
	 * Deployment ctor. Assumes each of the threads will be running client requests.
	 *
	 * @param name client referenceable name of the ThreadPool. The threads will be in a new thread group
	 *   with this name.
	 * @param threadCount number of threads to be in the pool
	 */
	public ThreadPool(String name, int threadCount) {
		this(null, name, threadCount);
	}
	/**
	 * Deployment ctor. Assumes each of the threads will be running client requests. If group is null, then a new
	 * ThreadGroup by the specified name will be created, otherwise the specified group is used.
	 *
	 * @param group the thread group to create threads in, or null to create threads in a new group
	 * @param name client referenceable name of the ThreadPool, used as the name of a newly created thread group
	 * @param threadCount number of threads to be in the pool
	 */
	public ThreadPool(ThreadGroup group, String name, int threadCount) {
		this(group, name, threadCount, false);
	}
	/**
	 * Deployment ctor. Assumes each of the threads will be running client requests.
	 *
	 * @param group the thread group to create threads in, or null to create threads in a new group
	 * @param name client referenceable name of the ThreadPool, used as the name of a newly created thread group
	 * @param threadCount number of threads to be in the pool
	 * @param canOverflow if true, an overflow thread will be created whenever a request is made to a ThreadPool
	 *   with no free threads.
	 */
	public ThreadPool(ThreadGroup group, String name, int threadCount, boolean canOverflow) {
		//initialize
		cvFlag = new BusyFlag();
		cvAvailable = new ConditionVar(cvFlag);
		cvEmpty = new ConditionVar(cvFlag);
		//store
		this.canOverflow = canOverflow;
		//indicate object cannot accept Runnable objects to be run
		state = TP_START;
		//create the group that threads created in this pool belong to
		if (group == null) {
			threadGroup = new ThreadGroup(name);
		} else {
			threadGroup = group;
		}
		this.threadCount = threadCount;
		//create the threads
		for (int i = 0; i < threadCount; i++) {
			addThreadPoolThread();
		}
		//wait for all the threads to start
		synchronized (startMonitor) {
			try {
				// When the threads are already idle, the signal has already been sent, so skipping
				// the wait avoids blocking forever.
				if (freeThreadCount < threadCount) {
					startMonitor.waitSignal();
				}
				 //now it can accept threads to be run
				state = TP_RUN;
			} catch (InterruptedException ie) {
				System.err.println("Error while starting ThreadPool: " + ie.getMessage());
				ie.printStackTrace();
			}
		}
	}
	/**
	 * Adds a thread to the pool.
	 */
	public void addThreadPoolThread() {
		try {
			cvFlag.getFlag();
			// The number in the name comes from the current list size, so names can repeat after
			// threads are removed.
			ThreadPoolThread poolThread = new ThreadPoolThread(this, threadGroup,
				GenericConstants.CON_POOLTHREAD+(poolThreads.size()+1));
			poolThread.start();
		} finally {
			cvFlag.freeFlag();
		}
	}
	/**
	 * Creates a new thread that will handle a request and then become destroyed.
	 */
	public void addOverflowThread() {
		ThreadPoolRequest request;
		try {
			cvFlag.getFlag();
			// Throws on an empty queue; the caller must know that a request is waiting.
			request = requests.remove(0);
		} finally {
			cvFlag.freeFlag();
		}
		addOverflowThread(request);
	}
	/**
	 * Creates a new thread that will handle a request and then become destroyed.
	 *
	 * @param request a valid request item
	 */
	private void addOverflowThread(ThreadPoolRequest request) {
		OverflowThread overflowThread = new OverflowThread(this, threadGroup,
			GenericConstants.CON_OVERFLOWTHREAD+(++overflowCount), request);
		overflowThread.start();
	}
	/**
	 * Removes a thread from the pool.
	 */
	public void removeThreadPoolThread() {
		if (!poolThreads.isEmpty()) {
			try {
				cvFlag.getFlag();
				// The thread stops only once it wakes and sees shouldRun false; the broadcast
				// wakes every waiter so it can check.
				ThreadPoolThread poolThread = (ThreadPoolThread) poolThreads.remove(poolThreads.size()-1);
				poolThread.shouldRun = false;
				cvAvailable.broadcast();
			} finally {
				cvFlag.freeFlag();
			}
		}
	}
	/**
	 * Gets the current size of the thread pool - the number of pool threads. Overflow
	 * threads are not part of the ThreadPool.
	 *
	 * @return the current size of the thread pool
	 */
	public int getThreadPoolSize() {
		 return poolThreads.size();
	}
	/**
	 * Get number of requests that have been added and have not yet finished.
	 *
	 * @return number of unfinished requests
	 */
	public int getNumRequestsInQueue() {
		return nRequests;
	}
	/**
	 * Get the number of pool threads. Does not include the number of overflow
	 * threads that might be running.
	 *
	 * @return number of threads in the pool
	 */
	public int getThreadsCreated() {
		return poolThreads.size();
	}
	/**
	 * Get current state of overflow requests. When they are enabled then a thread will be created and
	 * exist only when there are requests waiting to processed and no other threads available to handle
	 * them.
	 *
	 * @see #addRequest(java.lang.Runnable)
	 * @return whether overflow requests have been enabled on this oblject
	 */
	public boolean getCanOverflow() {
		return canOverflow;
	}
	/**
	 * Set whether overflow threads may be created when there are requests waiting to be processed and
	 * no other threads available to handle them.
	 *
	 * @param canOverflow if true then overflow requests are allowed
	 */
	public void setCanOverflow(boolean canOverflow) {
		this.canOverflow = canOverflow;
	}
	/**
	 * Get a snapshot of the pool threads as a collection.
	 *
	 * @return collection
	 */
	public Collection<Thread> threads() {
		// A copy, so callers can iterate over it without locking the Vector.
		return new ArrayList<Thread>(poolThreads);
	}
	/**
	 * Add a Runnable to the end of the request queue.
	 *
	 * @param target object to run
	 * @param lock signaled when the target's run() method has returned, or null
	 */
	private void add(Runnable target, ObjectPlus lock) {
		ThreadPoolRequest request = null;
		try {
			cvFlag.getFlag();
			if (state != TP_RUN) {
				//this ThreadPool is initializing or shutting down, so it can't handle requests
				throw new IllegalStateException(LogConstants.LOG_THREAD_TERMINATED);
			}
			//add the request to the list of requests
			requests.add(new ThreadPoolRequest(target, lock));
			nRequests++;
			//check if an overflow thread should be created
			if (canOverflow && freeThreadCount < requests.size()) {
				request = requests.remove(0);
			}
			if (freeThreadCount > 0) {
				// Wakes a single waiter. With no free thread, the request stays queued until a
				// busy thread loops back.
				cvAvailable.signal();
			}
		} finally {
			cvFlag.freeFlag();
		}
		if (request != null) {
			// The thread is started after the flag is released, so the new thread can take the
			// flag itself.
			addOverflowThread(request);
		}
	}
	/**
	 * Add a Runnable object to the end of the request queue. This call lets the caller
	 * pass an object to be run later without waiting for it to finish processing.
	 *
	 * @param target object to run
	 * @throws InterruptedException
	 */
	public void addRequest(Runnable target) throws InterruptedException {
		add(target, null);
	}
	/**
	 * Add a Runnable object to the end of the request queue and wait until it has been run.
	 *
	 * @param target Runnable to run
	 * @throws InterruptedException
	 */
	public void addRequestAndWait(Runnable target) throws InterruptedException {
		ObjectPlus lock = new ObjectPlus();
		synchronized (lock) {
			// The lock monitor is held from before queuing until waitSignal, so the worker's
			// signal cannot arrive before the wait begins.
			add(target, lock);
			lock.waitSignal();
		}
	}
	/**
	 * Waits until all added requests have finished. The calling thread will block at this point.
	 *
	 * @param terminate if true then no more requests are accepted and the pool will be shut down
	 *   once all requests have finished
	 * @throws InterruptedException
	 * @see #waitForAll()
	 */
	public void waitForAll(boolean terminate) throws InterruptedException {
		try {
			cvFlag.getFlag();
			if (terminate) {
				// Setting TP_STOP first blocks new requests, so the count below can only go down.
				state = TP_STOP;
			}
			while (nRequests != 0) {
				cvEmpty.waitOnCondition();
			}
		} finally {
			cvFlag.freeFlag();
		}

		if (terminate) {
			terminate();
		}
	}
	/**
	 * Waits for all threads to process their requests, but does not destroy them. The calling
	 * thread will block at this point.
	 *
	 * @throws InterruptedException
	 * @see #waitForAll(boolean)
	 */
	public void waitForAll() throws InterruptedException {
		waitForAll(false);
	}
	/**
	 * Causes threads to be killed, any unfinished requests for these threads are lost. After
	 * this method is called, add() calls will all fail.
	 *
	 * @see #waitForAll(boolean)
	 */
	public void shutdown() throws InterruptedException {
		shutdown(false);
	}
	/**
	 * Causes threads to be killed, any unfinished requests for these threads are lost. After
	 * this method is called, add() calls will all fail.
	 *
	 * @param wait if true  wait for each thread to finish processing before killing it
	 * @see #waitForAll(boolean)
	 */
	public void shutdown(boolean wait) throws InterruptedException {
		if (wait) {
		 waitForAll(true);
		} else {
		 terminate();
		}
	}
	/**
	 * Stops all pool and overflow threads and joins the threads of the thread group.
	 */
	private void terminate() {
		try {
			cvFlag.getFlag();
			state = TP_STOP;
			// Only marks the threads; threads that are busy finish their current target before
			// they see the flag.
			for(int i = 0; i < poolThreads.size(); i++) {
				ThreadPoolThread thread = (ThreadPoolThread) poolThreads.get(i);
				thread.shouldRun = false;
			}
			synchronized (overflowPoolThreads) {
				for(int i = 0; i < overflowPoolThreads.size(); i++) {
					ThreadPoolThread thread = (ThreadPoolThread) overflowPoolThreads.get(i);
					thread.shouldRun = false;
				}
			}
			cvAvailable.broadcast();
		} finally {
			cvFlag.freeFlag();
		}

		// Joins only the threads this pool created, and never the calling thread itself.
		List<Thread> threads = new ArrayList<Thread>(poolThreads);
		synchronized (overflowPoolThreads) {
			threads.addAll(overflowPoolThreads);
		}
		for(int i = 0; i < threads.size(); i++) {
			if (threads.get(i) == Thread.currentThread()) {
				continue;
			}
			try {
				threads.get(i).join();
			} catch(InterruptedException e) {
				// Ignore thrown interrupt
			}
		}
	}
	/**
	 * Gets the highest level thread group that the current thread is a part of, and calls {@link
	 * ThreadGroup#list()} on it.
	 */
	public static void checkThreadStatus() {
		ThreadGroup parent = Thread.currentThread().getThreadGroup();
		// Climbs to the root group, so the report covers every thread in the JVM.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		System.out.println(MessageFormat.format(LogConstants.LOG_ACTIVE_THREAD_COUNT,
			String.valueOf(parent.activeCount())));
		System.out.println(MessageFormat.format(LogConstants.LOG_REAL_THREAD_COUNT,
			String.valueOf(getThreadGroupInfo(parent))));
		parent.list();
	}
	/**
	 * Counts the threads in the specified group and all of its sub-groups.
	 *
	 * @param group thread group to begin search from
	 * @return number of threads in the group
	 */
	private static int getThreadGroupInfo(ThreadGroup group) {
		int count = 0;
		//start scanning this thread group
		Thread[] threads = new Thread[group.activeCount()];
		group.enumerate(threads, false);
		for(int i = 0; i < threads.length && threads[i] != null; i++) {
			count++;
		}
		//get list of sub-groups
		ThreadGroup[] groups = new ThreadGroup[group.activeGroupCount()];
		group.enumerate(groups, false);
		for(int i = 0; i < groups.length && groups[i] != null; i++) {
			count += getThreadGroupInfo(groups[i]);
		}
		return count;
	}
	/**
	 * Test method for ThreadPool.
	 *
	 * @param args command line arguments accepted : threadCount
	 */
	public static void main(String[] args) {
		try {
			ThreadPool threadPool = new ThreadPool(null, "Test", Integer.parseInt(args[0]), true);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				String line = null;
				Random r = new Random();
				System.out.print(GenericConstants.CON_COMMAND_COLON);
				while ((line = in.readLine()) != null && !line.toLowerCase().equals(GenericConstants.CON_Q)) {
					if (line.toLowerCase().equals(GenericConstants.CON_C)) {
						checkThreadStatus();
					} else {
						// Test driver: any line other than the command letters queues up to 19
						// sleeping tasks.
						int requests = r.nextInt(20);
						for (int i = 0; i < requests; i++) {
							threadPool.addRequest(new Test());
						}
					}
					System.out.print(GenericConstants.CON_COMMAND_COLON);
				}
			}
			System.exit(0);
		} catch (Exception e) {}
	}
	/**
	 * Simple object to attach to a ThreadPool's requests.
	 */
	static class Test implements Runnable {
		public void run() {
			try {
				Random r = new Random();
				Thread.sleep(r.nextInt(20000));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
