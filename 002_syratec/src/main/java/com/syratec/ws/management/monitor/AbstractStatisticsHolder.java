package com.syratec.ws.management.monitor;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Statistics of a web service: the counters of the subclass, the methods in use right now, failed
 * invocations by user, and per-domain statistics ({@link DomainStatisticType}).
 */
public abstract class AbstractStatisticsHolder {

    private final ConcurrentMap<String, AtomicLong> usedMethods = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, AtomicLong> failedInvocations = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, DomainValue> domainStatistics = new ConcurrentHashMap<>();

    /**
     * The counters of this holder by name.
     */
    public abstract Map<String, Long> getStatistics();

    /**
     * Keeps the collection's order. Where two statistics share a name, the later one wins.
     */
    protected Map<String, Long> getStatistics(Collection<Statistics> stats) {
        Map<String, Long> result = new LinkedHashMap<>();
        for (Statistics stat : stats) {
            result.put(stat.getName(), stat.getValue());
        }
        return result;
    }

    /**
     * Marks a call (method and user) as running; each call must be balanced by
     * {@link #removeUsedMethod(String)} with the same key.
     */
    public void addUsedMethod(String key) {
        counter(usedMethods, key).incrementAndGet();
    }

    public void removeUsedMethod(String key) {
        AtomicLong count = usedMethods.get(key);
        // A key that was never added is ignored. The entry is removed once its count falls to 0 or
        // below.
        if (count != null && count.decrementAndGet() <= 0) {
            // remove(key, count) drops the entry only while the key still maps to this counter, so
            // a counter created anew for the key is kept.
            usedMethods.remove(key, count);
        }
    }

    /**
     * The calls running now, by key, with how many of each.
     */
    public Map<String, Long> getUsedMethods() {
        // Copies the values at read time into a sorted, unmodifiable map; later calls do not
        // change it.
        return snapshot(usedMethods);
    }

    /**
     * Counts a failed invocation under the user and the exception's class.
     */
    public void countFailedInvocation(String userName, Exception ex) {
        // The key joins user and class name, e.g. "alice SQLException". A null exception gives
        // "alice unknown", and a null user gives "null SQLException".
        String key = userName + ' ' + (ex == null ? "unknown" : ex.getClass().getSimpleName());
        counter(failedInvocations, key).incrementAndGet();
    }

    public Map<String, Long> getFailedInvocations() {
        return snapshot(failedInvocations);
    }

    /**
     * Counts one occurrence of the key (an operation type, a method or user name).
     */
    public void countDomainStatistic(String domainName, DomainStatisticType type, Object key) {
        // A plain count adds 1 per occurrence.
        countDomainStatistic(domainName, type, key, 1L);
    }

    /**
     * Adds the value (a size, a latency) under the key; averages also count the occurrence.
     */
    public void countDomainStatistic(String domainName, DomainStatisticType type, Object key, long value) {
        // The key reads e.g. "acme LATENCY_BY_OPERATION_TYPE QUERY"; the same text is the key of
        // getDomainStatistics.
        String statKey = domainName + ' ' + type + ' ' + key;
        DomainValue domainValue = domainStatistics.get(statKey);
        if (domainValue == null) {
            DomainValue created = new DomainValue(type.isAverage());
            // When two threads create the entry at once, only one is stored and both add to the
            // stored one.
            domainValue = domainStatistics.putIfAbsent(statKey, created);
            if (domainValue == null) {
                domainValue = created;
            }
        }
        domainValue.add(value);
    }

    /**
     * The per-domain statistics as "domain type key" to value (a sum, or a mean for averages).
     */
    public Map<String, Long> getDomainStatistics() {
        // Sorted by key, and copied so that a caller cannot change the live values.
        Map<String, Long> result = new TreeMap<>();
        for (Map.Entry<String, DomainValue> entry : domainStatistics.entrySet()) {
            result.put(entry.getKey(), entry.getValue().get());
        }
        return Collections.unmodifiableMap(result);
    }

    /**
     * Creates the counter without a lock. The thread that loses putIfAbsent uses the winner's
     * counter, so no increment is lost.
     */
    private static AtomicLong counter(ConcurrentMap<String, AtomicLong> map, String key) {
        AtomicLong count = map.get(key);
        if (count == null) {
            AtomicLong created = new AtomicLong();
            count = map.putIfAbsent(key, created);
            if (count == null) {
                count = created;
            }
        }
        return count;
    }

    private static Map<String, Long> snapshot(Map<String, AtomicLong> map) {
        Map<String, Long> result = new TreeMap<>();
        for (Map.Entry<String, AtomicLong> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue().get());
        }
        return Collections.unmodifiableMap(result);
    }

    private static final class DomainValue {
        private final boolean average;
        private long sum;
        private long count;

        DomainValue(boolean average) {
            this.average = average;
        }

        /**
         * Synchronized so that sum and count change together; a reader never sees a sum without
         * its count.
         */
        synchronized void add(long value) {
            sum += value;
            count++;
        }

        synchronized long get() {
            // Integer division truncates: a sum of 250 over 3 values gives 83. A count of 0 gives
            // 0. Plain sums ignore the count.
            return average ? (count == 0 ? 0 : sum / count) : sum;
        }
    }
}
