/*
 * Runs a target Runnable on a thread from F9ThreadFactoryImpl. Before the target runs, it records
 * the owning factory in F9ThreadLocalFactory and, when asked, sets the given context class loader
 * on the thread.
 */
package com.syratec.concurrent;

class F9RunnableProxy implements Runnable
{
    private static final String RCSID = "$Id$";
    private final Runnable runnable;
    private final F9ThreadFactory threadFactory;
    private final boolean setContextClassLoader;
    private final ClassLoader contextClassLoader;

    public F9RunnableProxy(
        Runnable runnable, 
        F9ThreadFactory threadFactory,
        boolean setContextClassLoader,
        ClassLoader contextClassLoader)
    {
        // These null checks run only when assertions are enabled.
        assert null != runnable : "runnable cannot be null";
        this.runnable = runnable;

        assert null != threadFactory : "threadFactory cannot be null";
        this.threadFactory = threadFactory;
        this.setContextClassLoader = setContextClassLoader;
        this.contextClassLoader = contextClassLoader;
    }
    
    public void run()
    {
        ClassLoader origContextClassLoader = null;
        if ( setContextClassLoader )
        {
            origContextClassLoader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(contextClassLoader);
        }
        
        try
        {
            // The factory is kept in an inheritable thread-local, so threads started by the target
            // inherit it.
            F9ThreadLocalFactory.setThreadFactory(threadFactory);
            runnable.run();
        }
        finally
        {
            // Restored in finally, so the thread gets its original loader back even if the target
            // throws.
            if ( setContextClassLoader )
            {
                Thread.currentThread().setContextClassLoader(origContextClassLoader);
            }
        }
    }
}
