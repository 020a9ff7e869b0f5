/*
 * Process-wide holder of six non-resetting counters for the admin web service: sessions, and
 * upload, modify, query, report and get_report operations. Code reaches the public counter fields
 * through the single static instance, and getStatistics hands the fixed allStats collection to the
 * inherited getStatistics(Collection) to build the name-to-value map.
 */
package com.syratec.ws.admin.management.monitor;

import com.syratec.ws.management.monitor.AbstractStatisticsHolder;
import com.syratec.ws.management.monitor.Statistics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class WebAdminStatisticsHolder extends AbstractStatisticsHolder {
	public static final WebAdminStatisticsHolder instance = new WebAdminStatisticsHolder();

	public final Statistics NumberOfSessions = Statistics.createNonReset("sessions");
	public final Statistics NumberOfUploadOperations = Statistics.createNonReset("upload");
	public final Statistics NumberOfModifyOperations = Statistics.createNonReset("modify");
	public final Statistics NumberOfQueryOperations = Statistics.createNonReset("query");
	public final Statistics NumberOfReportOperations = Statistics.createNonReset("report");
	public final Statistics NumberOfRetrieveReportOperations = Statistics.createNonReset("get_report");

	/**
	 * Read-only list of every counter above; a counter added to the class must also be added here,
	 * or getStatistics will not report it.
	 */
	public final Collection<Statistics> allStats = Collections.unmodifiableCollection(Arrays.asList(
			NumberOfSessions,
			NumberOfUploadOperations,
			NumberOfModifyOperations,
			NumberOfQueryOperations,
			NumberOfReportOperations,
			NumberOfRetrieveReportOperations));

	@Override
	public Map<String, Long> getStatistics() {
		return getStatistics(allStats);
	}
}
