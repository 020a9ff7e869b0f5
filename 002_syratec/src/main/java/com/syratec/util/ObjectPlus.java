package com.syratec.util;

/**
 * A monitor with a one-shot signal: {@link #waitSignal()} returns once {@link #sendSignal()} has
 * been called, even if the signal came first, and consumes it.
 */
public class ObjectPlus {

    private boolean signaled;

    public synchronized void waitSignal() throws InterruptedException {
        // The loop covers spurious wakeups and a signal already consumed by another waiter.
        while (!signaled) {
            wait();
        }
        // Consuming the flag lets one signal release one waiter; several signals sent before any
        // wait count as one.
        signaled = false;
    }

    public synchronized void sendSignal() {
        signaled = true;
        notifyAll();
    }
}
