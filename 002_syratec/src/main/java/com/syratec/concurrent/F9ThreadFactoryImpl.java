package com.syratec.concurrent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread names are built from up to three ancestor group names followed by the prefix and a number
 * starting at 1.
 */
class F9ThreadFactoryImpl implements F9ThreadFactory {
	private static final String RCSID = "$Id$";

	private final ThreadGroup threadGroup;
	private final String threadNamePrefix;
	private final boolean setContextClassLoader;
	private final ClassLoader contextClassLoader;
	private AtomicInteger threadNumber = new AtomicInteger();

	/**
	 * Creates new factory for child threads.
	 * 
	 * @param threadGroup
	 *            thread group of created threads
	 * @param threadNamePrefix
	 *            prefix for thread name
	 * @param setContextClassLoader
	 *            whether to set the context class loader of created threads
	 * @param contextClassLoader
	 *            context class loader of created threads
	 */
	F9ThreadFactoryImpl(ThreadGroup threadGroup, String threadNamePrefix,
			boolean setContextClassLoader, ClassLoader contextClassLoader) {
		assert null != threadGroup : "thread group should not be null";
		assert null != threadNamePrefix : "thread name prefix should not be null";

		this.threadGroup = threadGroup;
		this.threadNamePrefix = threadNamePrefix;
		this.setContextClassLoader = setContextClassLoader;
		this.contextClassLoader = contextClassLoader;
	}

	/**
	 * Return thread group used by this factory
	 * 
	 * @return thread group used by this factory
	 */
	public ThreadGroup getThreadGroup() {
		return threadGroup;
	}

	/**
	 * Returns new child thread factory
	 * 
	 * @param name
	 *            - name of thread group created by this factory
	 * @return new child thread factory
	 */
	public F9ThreadFactory newThreadFactory(String name) {
		// Child factories do not inherit this factory's prefix or context class loader unless they
		// are passed again.
		return F9ThreadFactoryFactory.newThreadFactory(new ThreadGroup(threadGroup, name));
	}

	/**
	 * Returns new child thread factory
	 * 
	 * @param name
	 *            - name of thread group created by this factory
	 * @param threadNamePrefix
	 *            - prefix for thread names
	 * @return new child thread factory
	 */
	public F9ThreadFactory newThreadFactory(String name, String threadNamePrefix) {
		ThreadGroup threadGroupNew = new ThreadGroup(threadGroup, name);
		return F9ThreadFactoryFactory.newThreadFactory(threadGroupNew, threadNamePrefix);
	}

	/**
	 * Returns new child thread factory
	 * 
	 * @param name
	 *            - name of thread group created by this factory
	 * @param threadNamePrefix
	 *            - prefix for thread names
	 * @param contextClassLoader
	 *            - context class loader of created threads
	 * @return new child thread factory
	 */
	public F9ThreadFactory newThreadFactory(String name, String threadNamePrefix,
			ClassLoader contextClassLoader) {
		return F9ThreadFactoryFactory.newThreadFactory(new ThreadGroup(threadGroup, name),
				threadNamePrefix, contextClassLoader);
	}

	/**
	 * Create new thread using factory values.
	 * 
	 * @param r
	 *            target runnable
	 * @return new thread
	 */
	public Thread newThread(Runnable r) {
		F9RunnableProxy runnableProxy = new F9RunnableProxy(r, this,
				setContextClassLoader, contextClassLoader);
		Thread t = new Thread(threadGroup, runnableProxy);

		StringBuilder name = new StringBuilder(160);
		appendGroups(name, threadGroup, 0);

		// pool workers are numbered by the pool size, other threads by a counter
		int num;
		if (r instanceof NamedThreadPoolExecutor.RunnableWrapper) {
			num = ((NamedThreadPoolExecutor.RunnableWrapper)r).getPoolSize();
		} else {
			// The counter starts at 0, so the first thread ends with 1.
			num = threadNumber.getAndIncrement();
		}

		name.append('/').append(threadNamePrefix).append(num + 1);
		t.setName(name.toString());

		return t;
	}

	private void appendGroups(StringBuilder out, ThreadGroup tg, int depth) {
		// Depth is capped at 3. Group names stop at "ServerService ThreadGroup", which is dropped
		// together with its ancestors.
		if (tg != null && depth < 3) {
			String name = tg.getName();
			if (!name.equals("ServerService ThreadGroup")) {
				appendGroups(out, tg.getParent(), depth + 1);
				out.append('/').append(name);
			}
		}
	}

}
