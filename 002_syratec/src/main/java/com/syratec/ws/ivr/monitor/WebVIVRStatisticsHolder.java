/*
 * Singleton statistics holder shared by the visual IVR interceptor and the sensor service.
 */
package com.syratec.ws.ivr.monitor;

import com.syratec.ws.management.monitor.AbstractStatisticsHolder;
import com.syratec.ws.management.monitor.Statistics;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class WebVIVRStatisticsHolder extends AbstractStatisticsHolder {

    public static final WebVIVRStatisticsHolder instance = new WebVIVRStatisticsHolder();

    /**
     * A fixed empty list, so getStatistics always passes no Statistics entries to the base method.
     */
    public final Collection<Statistics> allStats = Collections.emptyList();

    @Override
    public Map<String, Long> getStatistics() {
        return getStatistics(allStats);
    }

}
