/*
 * Enforces per-domain call-rate and concurrency limits. Rate counters are kept in a map from
 * window length (timeout) to one CallCounter per OperationType. A read-write lock guards only that
 * map's structure: the write lock is taken when timeouts or counters are added or removed, and the
 * counters themselves, being atomic, are updated under the read lock. Concurrency is tracked in a
 * separate map with one AtomicLong per OperationType plus a null key for all operations together,
 * and its limits are looked up under timeout -1. Every limit is read from OperationLimits, taking
 * the domain's value first and the default second.
 */
package com.syratec.ws.management.limits;

import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

public class CallCountersHolder {
    private final Logger log;
    private final Long domainId;
    private final OperationLimits limits;
    private final Map<Long, Map<OperationType, CallCounter>> counters;
    /**
     * This map is filled once, from the constructor, and is never restructured afterwards, so it
     * is read without taking the lock.
     */
    private final Map<OperationType, AtomicLong> parallels;
    private final Lock countersReadLock, countersWriteLock;

    public CallCountersHolder(OperationLimits limits, Long domainId) {
        this.domainId = domainId;
        this.limits = limits;
        counters = new HashMap<>();
        parallels = new HashMap<>();
        ReadWriteLock countersLock = new ReentrantReadWriteLock();
        countersReadLock = countersLock.readLock();
        countersWriteLock = countersLock.writeLock();
        log = Logger.getLogger(CommonUtils.formatString("%s:domainId = %d", CallCountersHolder.class.getCanonicalName(), domainId));

        initCounters();
    }

    /**
     * Creates a counter for every operation type under each of the domain's timeouts. addCounter
     * drops any timeout that is zero or negative.
     */
    private void initCounters() {
        Set<Long> timeouts = limits.getDomainTimeouts(domainId);
        log.info("Init counters: timeouts = " + timeouts);

        for (Long timeout : timeouts) {
            for (OperationType operationType : OperationType.values()) {
                addCounter(timeout, operationType);
            }
        }

        for (OperationType operationType : OperationType.values()) {
            parallels.put(operationType, new AtomicLong());
        }
        // The null key holds the count across all operation types, and incParallelCounter uses it
        // as the global figure.
        parallels.put(null, new AtomicLong());
    }

    /**
     * A counter is created only if none exists for this pair, so an existing counter is kept along
     * with its count. Non-positive timeouts, including the -1 used for parallel limits, are
     * ignored.
     */
    public void addCounter(Long timeout, OperationType operationType) {
        if (timeout <= 0) return;

        log.info(CommonUtils.formatString("Add counter: timeout = %d, operationType = %s", timeout, operationType.toString()));

        countersWriteLock.lock();
        try {
            Map<OperationType, CallCounter> counterMap = counters.get(timeout);
            if (counterMap == null) {
                counterMap = new HashMap<>();
                counters.put(timeout, counterMap);
            }

            if (!counterMap.containsKey(operationType)) {
                counterMap.put(operationType, new CallCounter(timeout));
            }
        } finally {
            countersWriteLock.unlock();
        }
    }

    /**
     * When the last operation counter under a timeout is removed, that timeout's map is dropped as
     * well.
     */
    public void removeCounter(Long timeout, OperationType operationType) {
        if (timeout <= 0) return;

        log.info(CommonUtils.formatString("Remove counter: timeout = %d, operationType = %s", timeout, operationType.toString()));

        countersWriteLock.lock();
        try {
            Map<OperationType, CallCounter> counterMap = counters.get(timeout);
            if (counterMap != null) {
                counterMap.remove(operationType);

                if (counterMap.isEmpty()) {
                    counters.remove(timeout);
                }
            }
        } finally {
            countersWriteLock.unlock();
        }
    }

    /**
     * The domain-specific limit is tried first, and if it is null the default for the same timeout
     * and type is used. Null from both lookups means no limit is configured.
     */
    private Integer getOperationLimit(Long timeout, OperationType operationType) {
        Integer limit = limits.getLimit(domainId, timeout, operationType);
        if (limit == null) {
            limit = limits.getDefaultLimit(timeout, operationType);
        }
        return limit;
    }

    public void checkAccess() throws AccessDisallowedException {
        if (!limits.isAccessAllowed(domainId)) {
            throw new AccessDisallowedException();
        }
    }

    /**
     * Works in two passes: every applicable counter is checked, and only if none is exceeded are
     * all of them incremented, so a refused call leaves every window's count unchanged. Any other
     * exception is logged and swallowed, and the method returns normally. The read lock is enough
     * because only the map's structure needs guarding.
     */
    public void checkIfLimitExceeded(OperationType operationType) throws OperationsLimitExceededException {
        countersReadLock.lock();
        try {
            incrementCounters(checkIfExceeded(operationType));
        } catch (OperationsLimitExceededException ex) {
            throw ex;
        } catch (Exception ex) {
            log.error("Exception while checking operation limit", ex);
        } finally {
            countersReadLock.unlock();
        }
    }

    /**
     * With windows of 60 and 3600 seconds and limits of 10 and 100, a call that finds the
     * 60-second count already at 10 throws naming timeout 60 and limit 10. In that case neither
     * counter is incremented.
     */
    private List<CallCounter> checkIfExceeded(OperationType operationType) throws OperationsLimitExceededException {
        List<CallCounter> counterList = new LinkedList<>();
        for (Long timeout : counters.keySet()) {
            Map<OperationType, CallCounter> callCounters = counters.get(timeout);
            if (callCounters != null) {
                CallCounter counter = callCounters.get(operationType);
                Integer limit = getOperationLimit(timeout, operationType);

                // A timeout with no limit for this operation is skipped, so its counter is neither
                // checked nor incremented.
                if (limit == null) {
                    log.warn(CommonUtils.formatString("There is no limit for timeout: %d ", timeout));
                    continue;
                }

                if (counter != null) {
                    if (counter.checkIfExceeded(limit)) {
                        log.info(CommonUtils.formatString("Operation (%1$s) limit (%2$d) exceeded for timeout %3$d", operationType, limit, timeout));
                        throw new OperationsLimitExceededException(timeout, operationType.humanName, limit);
                    }

                    counterList.add(counter);
                }
            }
        }

        return counterList;
    }

    /**
     * An exception stops the loop, so the counters after the one that failed stay unincremented.
     */
    private void incrementCounters(List<CallCounter> counterList) {
        try {
            for (CallCounter counter : counterList) {
                counter.increment();
            }
        } catch (Exception ex) {
            log.error("Exception while incrementing counters", ex);
        }
    }

    /**
     * Zeroes each counter in place. The map keeps its shape and only the atomic values change,
     * which is why the read lock is enough.
     */
    public void resetCounters() {
        countersReadLock.lock();
        try {
            for (Long timeout : counters.keySet()) {
                for (OperationType operationType : OperationType.values()) {
                    Map<OperationType, CallCounter> callCounters = counters.get(timeout);
                    CallCounter counter = null;
                    if (callCounters != null && null != (counter = callCounters.get(operationType))) {
                        counter.reset();
                    }
                }
            }
        } catch (Exception ex) {
            log.error("Exception while reseting timers", ex);
        } finally {
            countersReadLock.unlock();
        }
    }

    /**
     * Brings the counter map in line with the domain's current timeouts. Timeouts no longer
     * configured are dropped together with their counts, new timeouts get fresh counters, and
     * timeouts present in both keep their counters and counts. Unlike initCounters, a new timeout
     * only gets counters for the operation types that have a limit.
     */
    public void refreshCounters() {
        Set<Long> timeoutsToAdd = limits.getDomainTimeouts(domainId);
        Set<Long> timeoutsToRemove = new HashSet<>();

        // The difference is worked out before the write lock is taken. Each existing timeout is
        // taken out of timeoutsToAdd so that only new ones remain. For example, configured {60,
        // 3600} against held {60, 86400} gives add {3600} and remove {86400}.
        for (Long counterTimeout: counters.keySet()) {
            if (!timeoutsToAdd.contains(counterTimeout))
                timeoutsToRemove.add(counterTimeout);

            timeoutsToAdd.remove(counterTimeout);
        }

        log.info(CommonUtils.formatString("Refresh counters: add timeouts = %s, remove timeouts = %s", timeoutsToAdd, timeoutsToRemove));

        countersWriteLock.lock();
        try {
            for (Long timeout : timeoutsToRemove) {
                counters.remove(timeout);
            }
            for (Long timeout : timeoutsToAdd) {
                // Non-positive timeouts, such as the -1 used for parallel limits, never get rate
                // counters.
                if (timeout <= 0) continue;
                Map<OperationType, CallCounter> counterMap = new HashMap<>();
                for (OperationType operationType : OperationType.values()) {
                    if (null != getOperationLimit(timeout, operationType)) {
                        counterMap.put(operationType, new CallCounter(timeout));
                    }
                }
                counters.put(timeout, counterMap);
            }
        } finally {
            countersWriteLock.unlock();
        }
    }

    /**
     * Builds a snapshot per timeout that lists only counters with a positive limit. A timeout with
     * no such counter still appears, with an empty collection. Reading through getValue can reset
     * a counter whose window has passed, so that counter shows zero.
     */
    public Map<Long, Collection<CallCounterState>> getCountersState() {
        Map<Long, Collection<CallCounterState>> state = new HashMap<>();
        countersReadLock.lock();
        try {
            for (Map.Entry<Long, Map<OperationType, CallCounter>> timeoutCounters : counters.entrySet()) {
                Map<OperationType, CallCounter> operationCounters = timeoutCounters.getValue();
                if (operationCounters == null) {
                    continue;
                }

                long timeout = timeoutCounters.getKey();
                Collection<CallCounterState> counterStates = new ArrayList<>(operationCounters.size());
                state.put(timeout, counterStates);

                for (Map.Entry<OperationType,CallCounter> callCounter : operationCounters.entrySet()) {
                    Integer operationLimit = getOperationLimit(timeout, callCounter.getKey());
                    if (operationLimit != null && operationLimit > 0 && callCounter.getValue() != null) {
                        CallCounterState counterState = new CallCounterState(callCounter.getKey(), operationLimit, callCounter.getValue().getValue());
                        counterStates.add(counterState);
                    }
                }
            }
        } finally {
            countersReadLock.unlock();
        }
        log.info("Counters state: " + state);
        return state;
    }

    /**
     * Both counts are raised before the limits are checked, so the test is strictly greater-than.
     * With an operation limit of 2 and two calls running, the third raises the count to 3 and is
     * refused. The per-operation limit is tested before the global one. Nothing is undone on
     * refusal, so each call here, refused or not, needs a matching decParallelCounter to bring the
     * counts back down.
     */
    public void incParallelCounter(OperationType operationType) throws OperationsLimitExceededException {
        long globParallel = parallels.get(null).incrementAndGet();
        long opParallel = parallels.get(operationType).incrementAndGet();
        Integer globLimit = getOperationLimit(-1L, null);
        Integer opLimit = getOperationLimit(-1L, operationType);
        if (opLimit != null && opParallel > opLimit) {
            log.info(CommonUtils.formatString("Parallel operations %1$s limit (%2$d) exceeded", operationType, opLimit));
            throw new OperationsLimitExceededException(operationType.humanName, opLimit);
        }
        if (globLimit != null && globParallel > globLimit) {
            log.info(CommonUtils.formatString("Parallel operations global limit (%1$d) exceeded", globLimit));
            throw new OperationsLimitExceededException("any", globLimit);
        }
    }

    /**
     * Lowers the operation's count and the global null-key count by one each.
     */
    public void decParallelCounter(OperationType operationType) {
        parallels.get(operationType).decrementAndGet();
        parallels.get(null).decrementAndGet();
    }

    /**
     * Lists the rate counters in ascending timeout order, then a -1 row with the parallel counts,
     * where the global count appears as "any". Calling getValue can reset expired counters as a
     * side effect. Any exception produces an empty string instead of propagating.
     */
    @Override
    public String toString() {
        try {
            StringBuilder output = new StringBuilder();

            countersReadLock.lock();
            try {
                for (Long timeout : new TreeSet<>(counters.keySet())) {
                    output.append(" {").append(timeout).append(": ");
                    for (OperationType operationType : OperationType.values()) {
                        CallCounter counter = counters.get(timeout).get(operationType);
                        if (counter != null) {
                            output.append(operationType.toString()).append("=").append(counter.getValue()).append(" ");
                        }
                    }
                    output.append(" }\n");
                }
            } finally {
                countersReadLock.unlock();
            }
            {
                output.append(" {").append(-1L).append(": ");
                for (OperationType operationType : OperationType.values()) {
                    output.append(operationType.toString()).append("=").append(parallels.get(operationType).get()).append(" ");
                }
                output.append("any").append("=").append(parallels.get(null).get()).append(" ");
                output.append(" }\n");
            }

            return output.toString();
        } catch (Exception ex) {
            log.error("Failed to build CallCountersHolder toString() result", ex);
            return "";
        }
    }
}
