package com.syratec.ws.management.monitor;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base of the sensor services that publish a statistics holder: once started, it takes a snapshot
 * of the holder's counters every minute on its own scheduler.
 */
public abstract class AbstractSensorService {

    private static final long PERIOD_SECONDS = 60;

    /**
     * Subclasses give its threads a recognisable name in their constructor.
     */
    protected final ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(1);

    /**
     * volatile so that readers see the map most recently set by the scheduler thread.
     */
    private volatile Map<String, Long> lastStatistics = Collections.emptyMap();

    public abstract AbstractStatisticsHolder getStatisticHolder();

    public void start() {
        // An initial delay of 0 takes the first snapshot at once; until it runs, getStatistics
        // returns the empty map.
        scheduledExecutor.scheduleAtFixedRate(this::takeSnapshot, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public void stop() {
        // After this the executor rejects new tasks, so calling start again throws
        // RejectedExecutionException.
        scheduledExecutor.shutdownNow();
    }

    /**
     * The counters as of the last snapshot.
     */
    public Map<String, Long> getStatistics() {
        return lastStatistics;
    }

    private void takeSnapshot() {
        // If this throws, scheduleAtFixedRate runs no later snapshots, and the last map stays.
        lastStatistics = Collections.unmodifiableMap(getStatisticHolder().getStatistics());
    }
}
