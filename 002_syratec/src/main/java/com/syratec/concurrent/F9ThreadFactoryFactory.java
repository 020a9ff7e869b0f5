package com.syratec.concurrent;

/**
 * Static constructors for F9ThreadFactory. Overloads taking a name create a new top-level
 * ThreadGroup; overloads taking a ThreadGroup use it as given.
 */
public class F9ThreadFactoryFactory
{
    private static final String RCSID = "$Id$";
    public static final String DEFAULT_THREAD_NAME_PREFIX = "Thread-";

    /**
     * Instantiate new thread factory
     * @param threadGroupName - name of thread group created by this factory
     * @return new thread factory
     */
    public static F9ThreadFactory newThreadFactory(String threadGroupName)
    {
        return new F9ThreadFactoryImpl(new ThreadGroup(threadGroupName), 
            DEFAULT_THREAD_NAME_PREFIX, false, null);
    }

    /**
     * Instantiate new thread factory
     * @param threadGroupName - name of thread group created by this factory
     * @param threadNamePrefix - prefix for thread names
     * @return new thread factory
     */
    public static F9ThreadFactory newThreadFactory(String threadGroupName, String threadNamePrefix)
    {
        return new F9ThreadFactoryImpl(new ThreadGroup(threadGroupName), 
            threadNamePrefix, false, null);
    }

    /**
     * Instantiate new thread factory
     * @param threadGroupName - name of thread group created by this factory
     * @param threadNamePrefix - prefix for thread names
     * @param contextClassLoader - context class loader of created threads
     * @return new thread factory
     */
    public static F9ThreadFactory newThreadFactory(String threadGroupName, String threadNamePrefix, 
            ClassLoader contextClassLoader)
    {
        // Only the overloads with a class loader set the context loader, and they do so even when
        // the loader is null.
        return new F9ThreadFactoryImpl(new ThreadGroup(threadGroupName), 
            threadNamePrefix, true, contextClassLoader);
    }

    
    /**
     * Instantiate new thread factory.
     * The given thread group will be used for created threads
     * @param threadGroup - thread group of created threads
     * @return new thread factory
     */
    public static F9ThreadFactory newThreadFactory(ThreadGroup threadGroup)
    {
        return new F9ThreadFactoryImpl(threadGroup, DEFAULT_THREAD_NAME_PREFIX, false, null);
    }

    /**
     * Instantiate new thread factory.
     * The given thread group will be used for created threads
     * @param threadGroup - thread group of created threads
     * @param threadNamePrefix - prefix for thread names
     * @return new thread factory
     */
    public static F9ThreadFactory newThreadFactory(ThreadGroup threadGroup, String threadNamePrefix)
    {
        return new F9ThreadFactoryImpl(threadGroup, threadNamePrefix, false, null);
    }

    /**
     * Instantiate new thread factory.
     * The given thread group will be used for created threads
     * @param threadGroup - thread group of created threads
     * @param threadNamePrefix - prefix for thread names
     * @param contextClassLoader - context class loader of created threads
     * @return new thread factory
     */
    public static F9ThreadFactory newThreadFactory(ThreadGroup threadGroup, String threadNamePrefix, 
        ClassLoader contextClassLoader)
    {
        return new F9ThreadFactoryImpl(threadGroup, threadNamePrefix, true, contextClassLoader);
    }

}
