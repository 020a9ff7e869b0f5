/*
 * Holds a Timer and an ExecutorService given at construction and returns them unchanged through
 * its two getters.
 */
package com.syratec.telecom.ac;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

public class ACContext
{
    final Timer timer;
    final ExecutorService eventExecutor;

    public ACContext(Timer timer, ExecutorService eventExecutor)
    {
        this.timer = timer;
        this.eventExecutor = eventExecutor;
    }

    public ExecutorService getExecutor()
    {
        return eventExecutor;
    }

    public Timer getTimer()
    {
        return timer;
    }
}
