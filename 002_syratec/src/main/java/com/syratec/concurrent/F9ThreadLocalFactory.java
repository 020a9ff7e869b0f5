package com.syratec.concurrent;

public class F9ThreadLocalFactory
{
    private static final String RCSID = "$Id: //mainstream/mainframe/construct/source/java/com/syratec/concurrent/F9ThreadLocalFactory.java#1 $";

    /**
     * Inheritable, so threads created from a thread holding a factory start with the same value.
     */
    private static InheritableThreadLocal<F9ThreadFactory> threadLocal = new InheritableThreadLocal<F9ThreadFactory>(); 

    /**
     * Set default factory for outgoing threads.
     * 
     * @param threadFactory
     *            object that creates threads. Should be factory that was
     *            created by this factory.
     */
    public static void setThreadFactory(F9ThreadFactory threadFactory)
    {
        assert null != threadFactory : "thread factory should not be null";
        threadLocal.set(threadFactory);
    }

    /**
     * Get default thread factory assigned by this factory
     * 
     * @return default thread factory
     */
    public static F9ThreadFactory getThreadFactory()
    {
        return threadLocal.get();
    }
}
