/*
 * Converts between the domain configuration and the REST time zone dialing settings. toRest reads
 * both rules from a DomainConfig. merge applies a REST item onto an existing DomainConfig in PATCH
 * mode and returns that same object. The config setters throw a checked exception, which sneaky
 * rethrows as a server error so the setters can run inside lambdas.
 */
package com.syratec.ws.admin.rest.domainsettings.tzdialing.model;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.helper.CheckedRunnable;
import com.syratec.junit.connect.Tested;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.util.function.Supplier;

@Tested
public class TzDialingSettingsMapper {

    private TzDialingSettingsMapper() {
    }

    public static RTzDialingSettings toRest(DomainConfig domainItem) {
        // No version is set here, so the returned settings carry a null version.
        return RTzDialingSettings.builder()
                .regionDialingRule(RRegionDialingRuleType.fromDomain(domainItem.getStateDialingRule()).orElse(null))
                .timeZoneAssignment(
                        RTimeZoneAssignmentType.fromDomain(domainItem.getTimeZoneAssignment()).orElse(null))
                .build();
    }

    public static DomainConfig merge(RTzDialingSettings restItem, DomainConfig domainItem) {
        return mergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    private static DomainConfig mergeFor(MergeMode patch, RTzDialingSettings restItem, DomainConfig domainItem) {
        // The cast gives the method reference its target type for getFrom; the lambda converts the
        // REST constant to its domain value before setting it.
        patch.getFrom((Supplier<RRegionDialingRuleType>) restItem::getRegionDialingRule)
                .set(restDialingRule -> sneaky(
                        () -> domainItem.setStateDialingRule(restDialingRule.toDomain())));

        patch.getFrom((Supplier<RTimeZoneAssignmentType>) restItem::getTimeZoneAssignment)
                .set(restTzAssignment -> sneaky(
                        () -> domainItem.setTimeZoneAssignment(restTzAssignment.toDomain())));

        // The config passed in is changed in place and returned, not copied.
        return domainItem;
    }

    private static <T> void sneaky(CheckedRunnable<XMLConfig.XMLConfigException> configSetter) {
        // A failure in the second setter aborts the merge, but a rule already set by the first
        // setter stays applied to the config.
        try {
            configSetter.run();
        } catch (XMLConfig.XMLConfigException e) {
            throw RestAdminException.serverError(e, "Failed to update domain configuration");
        }
    }

}
