package com.syratec.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 * A thread factory whose child factories create thread groups nested under its own group.
 */
public interface F9ThreadFactory extends ThreadFactory
{
    static final String RCSID = "$Id: //mainstream/mainframe/construct/source/java/com/syratec/concurrent/F9ThreadFactory.java#1 $";
	    
    /**
     * Returns new child thread factory
     * @param threadGroupName - name of child thread group
     * @return new child thread factory
     */
    public F9ThreadFactory newThreadFactory(String threadGroupName);

    /**
     * Returns new child thread factory
     * @param threadGroupName - name of child thread group
     * @param namePrefix - prefix for thread names
     * @return new child thread factory
     */
    public F9ThreadFactory newThreadFactory(String threadGroupName, String namePrefix);

    /**
     * Returns new child thread factory
     * @param threadGroupName - name of child thread group
     * @param namePrefix - prefix for thread names
     * @param contextClassLoader - thread context class loader of threads created by this factory
     * @return new child thread factory
     */
    public F9ThreadFactory newThreadFactory(String threadGroupName, String namePrefix, ClassLoader contextClassLoader);
    
    /**
     * Return thread group used by this factory
     * @return thread group used by this factory
     */
    public ThreadGroup getThreadGroup();
}
