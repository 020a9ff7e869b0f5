/*
 * Converts the domain's outbound-calls config to its REST form and merges a REST patch back. Only
 * the auto-calls percentage flows from REST to the domain. The line total, editable flag and
 * computed line count are output-only.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.model;

import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.cc.conf.util.DomainConfigUtils;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

@Tested
public class OutboundSettingsMapper {

    /**
     * Not instantiable, since both conversions are static.
     */
    private OutboundSettingsMapper() {
    }

    /**
     * The editable flag and the computed line count are derived by DomainConfigUtils from the same
     * config rather than read from stored fields.
     */
    public static ROutboundSettings toRest(OutboundCallsConfig domainItem) {
        return ROutboundSettings.builder()
                .outboundLineUtilization(ROutboundLineUtilization.builder()
                        .canChangeAutoCallsLineUtilization(DomainConfigUtils.isAutoCallsEnabled(domainItem))
                        .totalNumberOfOutboundLines(domainItem.getMaxOutboundCalls())
                        .autoCallsLineUtilizationPercentage(domainItem.getAutoCallsThreshold())
                        .calculatedNumberOfAutoCallLines(DomainConfigUtils.calcOutboundLinesThreshold(domainItem))
                        .build())
                .build();
    }

    /**
     * Returns domainItem itself if no callback sets a value. Otherwise it returns a fresh
     * OutboundCallsConfig, so the passed-in object is not mutated here.
     */
    public static OutboundCallsConfig mergeForPatch(ROutboundSettings restItem, OutboundCallsConfig domainItem) {
        MergeMode patch = MergeMode.PATCH;
        // Lambdas can capture only effectively final locals, so the result is swapped through this
        // holder instead of reassigning a variable.
        AtomicReference<OutboundCallsConfig> patchedDomainItem = new AtomicReference<>(domainItem);

        patch
                .getFrom((Supplier<ROutboundLineUtilization>) restItem::getOutboundLineUtilization)
                .set(restLineUtilization -> {
                    patch
                            .getFrom((MergeMode.IntegerSupplier) restLineUtilization::getAutoCallsLineUtilizationPercentage)
                            .set(restThreshold -> {
                                OutboundCallsConfig currentDomainItem = patchedDomainItem.get();
                                // Keeps max calls and the allowed flag from the current item and
                                // replaces only the threshold, so a config of 50 lines at 80
                                // patched with 60 becomes 50 lines at 60.
                                patchedDomainItem.set(
                                        new OutboundCallsConfig(
                                                currentDomainItem.getMaxOutboundCalls(),
                                                restThreshold,
                                                currentDomainItem.getAutoCallsAllowed()));
                            });
                });

        return patchedDomainItem.get();
    }

}
