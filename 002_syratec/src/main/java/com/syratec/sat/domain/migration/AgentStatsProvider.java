package com.syratec.sat.domain.migration;

import com.syratec.sat.domain.HAManager;
import com.syratec.util.VccConfigUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The agent and call counts of domains on hosts, as the hosts last reported them. Requests for
 * counts are gathered and sent to the HA server in one batch every PROPERTY_REQUEST_INTERVAL_SEC
 * seconds (VCC config; DEFAULT_REQUEST_INTERVAL_SEC when not set).
 */
@Name("agentStatsProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class AgentStatsProvider {

    /**
     * Read once in create, so a changed value applies only when the component is created again.
     */
    static final String PROPERTY_REQUEST_INTERVAL_SEC = "com.syratec.sat.domain.migration.AgentStatsProvider.requestIntervalSec";
    static final int DEFAULT_REQUEST_INTERVAL_SEC = 5;

    private final Map<DomainIdHostId, AgentStatsItem> stats = new ConcurrentHashMap<>();
    private ScheduledExecutorService scheduler;
    private RequestAgentStatsTask requestTask;

    @Create
    public void create() {
        requestTask = new RequestAgentStatsTask(HAManager.getHaManagerService());
        // A daemon thread, so the scheduler never keeps the JVM running; destroy stops it.
        scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "SAT-AgentStatsRequests");
            thread.setDaemon(true);
            return thread;
        });
        int interval = readInterval();
        // With a fixed delay, each batch starts a full interval after the previous one ends, so
        // slow HA calls don't overlap. The first batch also waits one interval.
        scheduler.scheduleWithFixedDelay(requestTask, interval, interval, TimeUnit.SECONDS);
    }

    @Destroy
    public void destroy() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }

    /** The last counts of the domain on the host; null when none were reported. */
    public AgentStatsItem getAgentStats(DomainIdHostId key) {
        // A null key gives null, since ConcurrentHashMap rejects null keys.
        return key == null ? null : stats.get(key);
    }

    /** Records the counts that a host reported. */
    public void update(DomainIdHostId key, AgentStatsItem item) {
        // A null key or item throws, since ConcurrentHashMap takes no nulls.
        stats.put(key, item);
    }

    /** Asks for the counts of the domains on the hosts, with the next batch. */
    public void requestAgentStats(Set<DomainIdHostName> domainHosts) {
        // Only queues the request; nothing is sent until the task next runs.
        requestTask.add(domainHosts);
    }

    private static int readInterval() {
        String value = VccConfigUtils.getPropertyValue(PROPERTY_REQUEST_INTERVAL_SEC);
        try {
            // Values below 1 become 1, e.g. "0" gives 1 second. Text that is not a number gives
            // the default.
            return value == null ? DEFAULT_REQUEST_INTERVAL_SEC : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return DEFAULT_REQUEST_INTERVAL_SEC;
        }
    }
}
