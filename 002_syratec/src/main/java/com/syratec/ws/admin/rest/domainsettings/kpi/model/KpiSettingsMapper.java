/*
 * Converts a domain's KPI and agent-productivity configuration between DomainConfig and the REST
 * model RKeyPerformanceIndicatorsSettings. toRest reads the configuration into two nested
 * parameter groups and converts the two KPI times from milliseconds to seconds. merge applies a
 * request onto the given DomainConfig in PATCH mode, one group after the other, and returns that
 * same object. Sending a group equal to its SET_TO_DEFAULTS_REQUEST resets that group to fixed
 * values. A checked XMLConfigException from reads, or from setters wrapped in sneaky, becomes a
 * server-error RestAdminException.
 */
package com.syratec.ws.admin.rest.domainsettings.kpi.model;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.helper.CheckedRunnable;
import com.syratec.junit.connect.Tested;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

@Tested
public class KpiSettingsMapper {

    private KpiSettingsMapper() {
    }

    public static RKeyPerformanceIndicatorsSettings toRest(DomainConfig domainItem) {
        try {
            // The six agent-productivity values are copied without conversion, unlike the two KPI
            // times.
            return RKeyPerformanceIndicatorsSettings.builder()
                    .kpiParameters(RKpiParameters.builder()
                            .speedOfAnswerSec(millisToSeconds(domainItem.getSpeedOfAnswer()))
                            .minTimeOfResponseSec(millisToSeconds(domainItem.getMinimumTime()))
                            .build())
                    .agentProductivityParameters(RAgentProductivityParameters.builder()
                            .longCallDurationSec(domainItem.getLongCallDuration())
                            .shortCallDurationSec(domainItem.getShortCallDuration())
                            .longAfterCallWorkTimeSec(domainItem.getLongACWTime())
                            .shortAfterCallWorkTimeSec(domainItem.getShortACWTime())
                            .longHoldDurationSec(domainItem.getLongHoldDuration())
                            .longParkDurationSec(domainItem.getLongParkDuration())
                            .build())
                    .build();
        } catch (XMLConfig.XMLConfigException e) {
            throw RestAdminException.serverError(e, "Failed to read domain configuration.");
        }

    }

    public static DomainConfig merge(RKeyPerformanceIndicatorsSettings restItem,
            DomainConfig domainItem) {
        // Always uses PATCH mode; domainItem is changed in place and returned, not copied.
        return mergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    private static DomainConfig mergeFor(MergeMode mergeMode,
            RKeyPerformanceIndicatorsSettings restItem,
            DomainConfig domainItem) {

        // Each group goes through MergeMode, which decides whether the set callback runs. The KPI
        // group is merged first, so if a later write throws, the writes already made stay on
        // domainItem.
        mergeMode.getFrom((Supplier<RKpiParameters>) restItem::getKpiParameters)
                .set(restParams -> mergeKpiParams(mergeMode, restParams, domainItem));

        mergeMode.getFrom((Supplier<RAgentProductivityParameters>) restItem::getAgentProductivityParameters)
                .set(restParams -> mergeAgentProductivityParams(mergeMode, restParams, domainItem));

        return domainItem;
    }

    private static void mergeKpiParams(MergeMode mode, RKpiParameters restParams, DomainConfig domainItem) {
        // Whole-object equality: only a request equal to the sentinel resets both values, to
        // 20,000 ms and 5,000 ms, which toRest reports as 20 and 5 seconds.
        if (Objects.equals(restParams, RKpiParameters.SET_TO_DEFAULTS_REQUEST)) {
            sneaky(() -> domainItem.setSpeedOfAnswer(20_000));
            sneaky(() -> domainItem.setMinimumTime(5_000));
        } else {
            // Request seconds are converted to milliseconds before being stored, e.g. 15 becomes
            // 15,000.
            mode.getFrom((MergeMode.IntegerSupplier) restParams::getSpeedOfAnswerSec)
                    .set(secs -> sneaky(() -> domainItem.setSpeedOfAnswer(secsToMillis(secs))));

            mode.getFrom((MergeMode.IntegerSupplier) restParams::getMinTimeOfResponseSec)
                    .set(secs -> sneaky(() -> domainItem.setMinimumTime(secsToMillis(secs))));
        }
    }

    private static void mergeAgentProductivityParams(MergeMode mode,
            RAgentProductivityParameters restParams, DomainConfig domainItem) {
        // A request equal to the sentinel resets all six durations to the literal values below,
        // written without any unit conversion.
        if (Objects.equals(restParams, RAgentProductivityParameters.SET_TO_DEFAULTS_REQUEST)) {
            domainItem.setLongCallDuration(600);
            domainItem.setShortCallDuration(10);
            domainItem.setLongACWTime(600);
            domainItem.setShortACWTime(0);
            domainItem.setLongHoldDuration(300);
            domainItem.setLongParkDuration(300);
        } else {
            mode.getFrom((MergeMode.IntegerSupplier) restParams::getLongCallDurationSec)
                    .set(secs -> sneaky(() -> domainItem.setLongCallDuration(secs)));

            mode.getFrom((MergeMode.IntegerSupplier) restParams::getShortCallDurationSec)
                    .set(secs -> sneaky(() -> domainItem.setShortCallDuration(secs)));

            mode.getFrom((MergeMode.IntegerSupplier) restParams::getLongAfterCallWorkTimeSec)
                    .set(secs -> sneaky(() -> domainItem.setLongACWTime(secs)));

            mode.getFrom((MergeMode.IntegerSupplier) restParams::getShortAfterCallWorkTimeSec)
                    .set(secs -> sneaky(() -> domainItem.setShortACWTime(secs)));

            mode.getFrom((MergeMode.IntegerSupplier) restParams::getLongHoldDurationSec)
                    .set(secs -> sneaky(() -> domainItem.setLongHoldDuration(secs)));

            mode.getFrom((MergeMode.IntegerSupplier) restParams::getLongParkDurationSec)
                    .set(secs -> sneaky(() -> domainItem.setLongParkDuration(secs)));
        }
    }

    private static int millisToSeconds(int millis) {
        // TimeUnit conversion truncates, so 20,500 ms reads as 20 s and anything under 1,000 ms as
        // 0.
        return Math.toIntExact(TimeUnit.SECONDS.convert(millis, TimeUnit.MILLISECONDS));
    }

    private static int secsToMillis(int seconds) {
        // toIntExact throws ArithmeticException once the result leaves int range; e.g. 3,000,000 s
        // gives 3,000,000,000 ms and throws.
        return Math.toIntExact(TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS));
    }

    /**
     * Lets setters that throw the checked XMLConfigException run inside lambdas that cannot
     * declare it, and rethrows the exception as a server-error RestAdminException.
     */
    private static <T> void sneaky(CheckedRunnable<XMLConfig.XMLConfigException> configSetter) {
        try {
            configSetter.run();
        } catch (XMLConfig.XMLConfigException e) {
            throw RestAdminException.serverError(e, "Failed to update domain configuration");
        }
    }

}
