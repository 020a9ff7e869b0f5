/*
 * Holds one process-wide set of four non-resetting counters, named sessions, query, query_stat and
 * query_stat_change. It reports them as a name-to-value map through the base class.
 */
package com.syratec.ws.supervisor.management.monitor;

import com.syratec.ws.management.monitor.AbstractStatisticsHolder;
import com.syratec.ws.management.monitor.Statistics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class WebSupervisorStatisticsHolder extends AbstractStatisticsHolder {
	public static final WebSupervisorStatisticsHolder instance = new WebSupervisorStatisticsHolder();

	public final Statistics NumberOfSessions = Statistics.createNonReset("sessions");
	public final Statistics NumberOfQueryOperations = Statistics.createNonReset("query");
	public final Statistics NumberOfQueryStatOperations = Statistics.createNonReset("query_stat");
	public final Statistics NumberOfQueryStatChangedOperations = Statistics.createNonReset("query_stat_change");

	/**
	 * A fixed, read-only list of the four counters; a new counter must also be added here or
	 * getStatistics will not report it.
	 */
	public final Collection<Statistics> allStats = Collections.unmodifiableCollection(Arrays.asList(
			NumberOfSessions, NumberOfQueryOperations, NumberOfQueryStatOperations, NumberOfQueryStatChangedOperations));

	@Override
	public Map<String, Long> getStatistics() {
		// Delegates to the base class with exactly the counters in allStats.
		return getStatistics(allStats);
	}
}
