package com.syratec.ws.management.monitor;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A named counter of a statistics holder. A non-reset counter keeps counting across reads.
 */
public final class Statistics {

    private final String name;
    private final AtomicLong value = new AtomicLong();

    private Statistics(String name) {
        this.name = name;
    }

    /**
     * The only factory. The value starts at 0 and only goes up through inc; nothing here resets
     * it.
     */
    public static Statistics createNonReset(String name) {
        return new Statistics(name);
    }

    public String getName() {
        return name;
    }

    public void inc() {
        value.incrementAndGet();
    }

    public long getValue() {
        return value.get();
    }
}
