/*
 * A single shared holder of web-to-campaign statistics: one upload counter that is not reset, plus
 * per-domain upload sizes that countUploadSize records both as a total and as an average.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.management.monitor.AbstractStatisticsHolder;
import com.syratec.ws.management.monitor.DomainStatisticType;
import com.syratec.ws.management.monitor.Statistics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class Web2CampaignStatisticsHolder extends AbstractStatisticsHolder {
	
	public static final Web2CampaignStatisticsHolder instance = new Web2CampaignStatisticsHolder();
	
	public final Statistics NumberOfUploadOperations = Statistics.createNonReset("upload");
	
	/**
	 * getStatistics reports only what is in this list, so a new counter must be added here to be
	 * reported.
	 */
	public final Collection<Statistics> allStats = Collections.unmodifiableCollection(Arrays.asList(
			NumberOfUploadOperations
	));
	
	@Override
	public Map<String, Long> getStatistics() {
		return getStatistics(allStats);
	}
	
	public void countUploadSize(String domain, String operationName, long numOfRecords ) {
		// Both statistic types receive the same count; one call with numOfRecords 1 adds 1 to the
		// total and one sample of 1 to the average.
		instance.countDomainStatistic(domain, DomainStatisticType.TOT_SIZE_OF_UPLOAD, operationName, numOfRecords);
		instance.countDomainStatistic(domain, DomainStatisticType.AVG_SIZE_OF_UPLOAD, operationName, numOfRecords);
	}

}
