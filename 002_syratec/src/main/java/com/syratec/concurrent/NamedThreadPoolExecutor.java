package com.syratec.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *  This thread pool executor modify thread name on execution some runnable
 * and restore it on execution finish.
 *
 *  For example thread worker-1/Idle
 *   is renamed to worker-1/{@code r.toString()} while runnable {@code r} is executed.
 *   After command execution, its name renamed back to former value.
 * 
 * The given {@link ThreadFactory} (like {@link Executors#defaultThreadFactory()}) is wrapped,
 * so that every newly created thread gets the idle suffix appended to its name.
 * 
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Appended to every new thread name and cut off again in beforeExecute, so both places must
     * use the same value.
     */
    private static final String DEFAULT_IDLE_SUFFIX = "/Idle";

    /**
     * Same policy ThreadPoolExecutor uses by default: a rejected command throws
     * RejectedExecutionException.
     */
    private static final RejectedExecutionHandler DEFAULT_HANDLER =
        new ThreadPoolExecutor.AbortPolicy();
    /**
     * Wraps the runnable passed to the delegated thread factory and keeps
     * a reference to the owning executor.
     */
    static class RunnableWrapper implements Runnable {
        final Runnable r;
        final ThreadPoolExecutor executor;

        RunnableWrapper(Runnable r, ThreadPoolExecutor executor) {
            this.r = r;
            this.executor = executor;
        }

        @Override
        public void run() {
            r.run();
        }

        int getPoolSize() {
            return executor.getPoolSize();
        }
    }

    /**
     * Thread name without idle suffix, saved before a command is executed
     * and restored after it finishes.
     */
    private final ThreadLocal<String> savedName = new ThreadLocal<String>();
    /**
     * Default suffix is {@code "/Idle"}, appended to the thread name
     * while the thread is idle; {@code null} if no suffix is used.
     */
    private final String idleSuffix;

    public NamedThreadPoolExecutor(int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {

        this(corePoolSize, maximumPoolSize,
             keepAliveTime, unit, workQueue,
             Executors.defaultThreadFactory(),
             DEFAULT_HANDLER);
    }

    public NamedThreadPoolExecutor(int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {

        this(corePoolSize, maximumPoolSize,
             keepAliveTime, unit, workQueue,
             threadFactory, DEFAULT_HANDLER);
    }

    public NamedThreadPoolExecutor(int corePoolSize,
           int maximumPoolSize,
           long keepAliveTime,
           TimeUnit unit,
           BlockingQueue<Runnable> workQueue,
           RejectedExecutionHandler handler) {

        this(corePoolSize, maximumPoolSize, keepAliveTime, unit,
             workQueue, Executors.defaultThreadFactory(), handler);
    }

    public NamedThreadPoolExecutor(int corePoolSize,
                                   int maximumPoolSize,
                                   long keepAliveTime,
                                   TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue,
                                   final ThreadFactory threadFactory,
                                   RejectedExecutionHandler handler) {
        this(DEFAULT_IDLE_SUFFIX, corePoolSize, maximumPoolSize,
                keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public NamedThreadPoolExecutor(String idleSuffix,
                                   int corePoolSize,
                                   int maximumPoolSize,
                                   long keepAliveTime,
                                   TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue,
                                   final ThreadFactory threadFactory,
                                   RejectedExecutionHandler handler) {

        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                handler);
        // An empty suffix is stored as null, so later code needs only a null check and never trims
        // zero characters.
        this.idleSuffix = (idleSuffix == null || idleSuffix.length() <= 0) ?
            null : idleSuffix;
        // Replaces the factory set by super, so every worker thread ends in the suffix before it
        // runs its first command.
        setThreadFactory(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = threadFactory.newThread(
                                        new RunnableWrapper(r, NamedThreadPoolExecutor.this));
                if (NamedThreadPoolExecutor.this.idleSuffix != null) {
                    // Example: "pool-1-thread-1" becomes "pool-1-thread-1/Idle".
                    t.setName(t.getName() + NamedThreadPoolExecutor.this.idleSuffix);
                }
                return t;
            }
        });
    }
    
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        String name = t.getName();
        // Assumes the name still ends with the suffix; if a command renamed its thread, the cut
        // drops the wrong characters, and a name shorter than the suffix throws.
        String prefix = (idleSuffix != null) ? name.substring(0, name.length() - idleSuffix.length()) : name;
        // Kept per thread, since each worker runs beforeExecute and afterExecute on itself.
        savedName.set(prefix);
        // Example: "pool-1-thread-1/Idle" running a task printing as "Job" becomes
        // "pool-1-thread-1/Job".
        t.setName(prefix + "/" + r.toString());
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Runs on the same worker right after its beforeExecute, so the saved name belongs to this
        // thread.
        String name = savedName.get();
        if (idleSuffix != null) {
            Thread.currentThread().setName(name+idleSuffix);
        } else {
            Thread.currentThread().setName(name);
        }
    }
}
