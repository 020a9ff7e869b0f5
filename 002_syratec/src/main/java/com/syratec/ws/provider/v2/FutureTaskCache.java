/*
 * Computes each key's value at most once by storing a FutureTask per key in a ConcurrentHashMap.
 * The thread that wins putIfAbsent runs the task on its own thread, and the others block in get
 * until it finishes. Entries stay until they are removed or cleared; the one exception is a failed
 * wait, which drops the key so that the next call retries.
 */
package com.syratec.ws.provider.v2;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.jboss.logging.Logger;

/**
 * simple implementation of cache which never expires.
 * If value doesn't exists in the map - it will make expensive computation
 * (in our case - it will do SQL requests)
 */
public class FutureTaskCache<K, V> {

    private static final Logger LOG = Logger.getLogger(FutureTaskCache.class);

    private final ConcurrentMap<K, FutureTask<V>> map;

    private CallableFactory<K, V> callableFactory = null;

    public FutureTaskCache(int capacity, CallableFactory<K, V> callable) {
        this.callableFactory = callable;
        map = new ConcurrentHashMap<K, FutureTask<V>>(capacity);
    }

    /**
     * Returns null and drops the key when the task threw or the waiting thread was interrupted.
     */
    public V get(final K key) {
        FutureTask<V> f = map.get(key);
        if (f == null) {
            FutureTask<V> ft = new FutureTask<V>(
                    callableFactory.create(key)) {
                        // An unfinished task prints as "empty" instead of blocking, so calling
                        // toString on the map never waits on a computation.
                        @Override
                        public String toString() {
                            try {
                                return isDone() ? get().toString() : "empty";
                            }
                            catch (Exception e) {
                                LOG.warn("Exception while toString()", e);
                                return "empty";
                            }
                        }
                    };
            // A thread that loses this race discards its own unrun task and waits on the winner's.
            f = map.putIfAbsent(key, ft);
            if (f == null) {
                f = ft;
                f.run();
            }
        }
        try {
            return f.get();
        }
        catch (InterruptedException | ExecutionException e) {
            map.remove(key);
            LOG.warn("Exception while get ", e);
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Eviction does not cancel a running task; the value is returned only if it was already done,
     * otherwise null.
     */
    public V remove(K key) {
        FutureTask<V> f = map.remove(key);
        try {
            if (f == null) {
                LOG.warn("Nothing was removed from cache by the key = " + key);
                return null;
            }
            else {
                return f.isDone() ? f.get() : null;
            }
        }
        catch (Exception e) {
            LOG.warn("Exception while remove ", e);
            return null;
        }
    }

    public void clear() {
        map.clear();
    }

    public String toString() {
        return map.toString();
    }
    
    /**
     * create is called by every thread that finds the key missing, including those that lose the
     * insertion race, but only the winner's Callable is ever run.
     */
    public interface CallableFactory<K, V> {

        Callable<V> create(K key);
    }
}
