/*
 * Supplies a cached root thread group and builds ThreadPoolExecutors that use one
 * BoundedExecutorQueue as both work queue and rejection handler. The shorter overloads fill in one
 * core thread, a 60-second keep-alive and the default thread factory before reaching the full
 * factory method. ThreadPoolExecutor starts a non-core thread only when the queue's offer returns
 * false, so this queue's offer decides when the pool grows. While the pool is running,
 * rejectedExecution queues any task the pool cannot take.
 */
package com.syratec.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Thread utilities: root thread group lookup and bounded executor factories */
public class F9ThreadUtils
{

    private static final String RCSID = "$Id: //mainstream/mainframe/construct/source/java/com/syratec/concurrent/F9ThreadUtils.java#1 $";
    
    private static ThreadGroup rootThreadGroup = null;
    
    /**
     * Returns root thread group. 
     * @return root thread group
     */
    public static ThreadGroup getRootThreadGroup()
    {
    	// Walks parent links from the first caller's thread group until getParent returns null,
    	// then keeps that group for all later calls.
    	if(null == rootThreadGroup)
    	{
    		synchronized(F9ThreadUtils.class)
    		{
    			if(null == rootThreadGroup)
    			{
    		    	ThreadGroup tGroup1;
    		    	ThreadGroup tGroup2;
    		        tGroup1 = tGroup2 = Thread.currentThread().getThreadGroup();
    		        
    		        while ((tGroup2 = tGroup1.getParent()) != null)
    		        {
    		            tGroup1 = tGroup2;
    		        }
    		        
    		    	rootThreadGroup = tGroup1;
    			}
    		}    		
    	}
    	
    	return rootThreadGroup;
    }

    /**
     * Returns a bounded executor with one core thread, using the default
     * thread factory.
     * 
     * @param maxPoolSize
     *            the maximum number of threads in the pool
     * @return the newly created thread pool
     */
    public static ExecutorService newBoundedExecutor(int maxPoolSize)
    {
        return newBoundedExecutor(1, maxPoolSize, Executors.defaultThreadFactory());
    }

    public static ExecutorService newBoundedExecutor(int corePoolSize, int maxPoolSize)
    {
        return newBoundedExecutor(corePoolSize, maxPoolSize, Executors.defaultThreadFactory());
    }

    public static ExecutorService newBoundedExecutor(int maxPoolSize, ThreadFactory threadFactory)
    {
        // The 60-second keep-alive applies to threads beyond the core count.
        return newBoundedExecutor(1, maxPoolSize, 60, TimeUnit.SECONDS, threadFactory);
    }

    public static ExecutorService newBoundedExecutor(int corePoolSize, int maxPoolSize, ThreadFactory threadFactory)
    {
        return newBoundedExecutor(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS, threadFactory);
    }

    public static ExecutorService newBoundedExecutor(int corePoolSize, int maxPoolSize,
            long keepAliveTime, TimeUnit unit)
    {
        return newBoundedExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, Executors.defaultThreadFactory());
    }

    public static ExecutorService newBoundedExecutor(int corePoolSize, int maxPoolSize,
            long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory)
    {
        if (corePoolSize < 1)
            throw new IllegalArgumentException("Core pool size is at least 1");
        
        // the queue also acts as the rejection handler
        BoundedExecutorQueue queue = new BoundedExecutorQueue(maxPoolSize);
        ThreadPoolExecutor exec = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize,
            keepAliveTime, unit, queue, threadFactory,
            queue);
        return exec;
    }
    
    
    private static class BoundedExecutorQueue extends LinkedBlockingQueueEx<Runnable>
        implements RejectedExecutionHandler
    {
        private static final long serialVersionUID = 1L;
        /**
         * Compared in offer with the number of queued tasks, not with the pool's thread count.
         */
        private final int maxPoolSize;

        public BoundedExecutorQueue(int maxPoolSize) {
            this.maxPoolSize = maxPoolSize;
        }

        /**
         * Passes straight to the inherited queue. Workers above the core count use this timed poll
         * for their keep-alive wait, while core workers use take.
         */
        @Override
        public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException
        {
            return super.poll(timeout, unit);
        }

        @Override
        public Runnable take() throws InterruptedException
        {
            Runnable task = super.take();
            return task;
        }


        /**
         * Called when offer returned false and the pool already has maxPoolSize threads, or when
         * the pool is shut down.
         */
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
        {
            // Rejected tasks of a running pool are queued anyway, ignoring the capacity checks in
            // offer, so a task given to the pool is not dropped by rejection.
            if (executor.isShutdown())
                throw new RejectedExecutionException("Executor has been shut down");
            super.offer(r);
        }
        
        @Override
        public boolean offer(Runnable e) {
            // Once the backlog is longer than maxPoolSize, tasks are queued outright: with
            // maxPoolSize 4 and 5 tasks waiting, 4 < 5 holds and the new task is queued. Otherwise
            // offerIfEmpty decides, and a false result makes the executor try to start another
            // thread.
            if ( maxPoolSize < size() ) {
                return super.offer(e);
            } else
            if (offerIfEmpty(e)) {
                return true;
            } else {
                return false;
            }
        }
        
        
    }
}
