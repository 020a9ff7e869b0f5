/*
 * Converts cold transfer settings between the domain object and the REST model. toRest copies the
 * three settings and maps the timeout action through the enum's domain lookup. mergeForPatch
 * builds a new domain object in which each REST field that is present replaces the stored value
 * and each null field keeps the stored value.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer;

import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.model.RColdTransferSettings;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.model.ROnTransferTimeoutActionType;

import java.util.Optional;

public class ColdTransferMapper {

    /**
     * Static helpers only, so instances are blocked.
     */
    private ColdTransferMapper() {
    }

    public static RColdTransferSettings toRest(DomainColdTransferSettings domainItem) {
        return RColdTransferSettings.builder()
                .canAgentSetColdTimeoutSettings(domainItem.getAgentCanSetTimeoutSettings())
                .coldActionOnTimeout(ROnTransferTimeoutActionType.getFromDomainValue(domainItem.getActionOnTimeout()))
                .coldTransferTimeout(domainItem.getTransferTimeout())
                .build();
    }

    /**
     * Null REST fields mean "unchanged": for example, a body holding only
     * coldTransferTimeout=30000 keeps the stored agent flag and action and sets the timeout to
     * 30000.
     */
    public static DomainColdTransferSettings mergeForPatch(RColdTransferSettings restItem, DomainColdTransferSettings domainItem) {

        final Boolean agentSetColdTimeout = Optional.ofNullable(restItem.getCanAgentSetColdTimeoutSettings()).orElse(domainItem.getAgentCanSetTimeoutSettings());
        final Integer coldTimeout = Optional.ofNullable(restItem.getColdTransferTimeout()).orElse(domainItem.getTransferTimeout());
        // orElse takes a value that is already computed, so the stored action is converted by name
        // on every call, even when the request supplies one.
        final ROnTransferTimeoutActionType onTransferAction = Optional.ofNullable(restItem.getColdActionOnTimeout()).orElse(ROnTransferTimeoutActionType.fromValue(domainItem.getActionOnTimeout().name()));

        return new DomainColdTransferSettings(coldTimeout, onTransferAction.toDomain(), agentSetColdTimeout);
    }
}
