package com.syratec.cc.conf;

import java.util.function.Supplier;

/**
 * A value that is read again from its source once it is older than a time to live.
 *
 * @param <T> the type of the value
 */
public class CachedValue<T> implements Supplier<T> {

    private final long ttlMillis;
    private final Supplier<T> source;
    private T value;
    private long readAt;
    private boolean read;

    /**
     * @param ttlMillis how long a value read from the source is used, in milliseconds
     */
    public CachedValue(long ttlMillis, Supplier<T> source) {
        this.ttlMillis = ttlMillis;
        this.source = source;
    }

    @Override
    public synchronized T get() {
        long now = System.currentTimeMillis();
        // The read flag, not a null check, marks the first load, so a null from the source is
        // cached too. A ttlMillis of 0 reads the source on every call.
        if (!read || now - readAt >= ttlMillis) {
            value = source.get();
            readAt = now;
            read = true;
        }
        return value;
    }
}
