/*
 * A core-host suggestion built either from one domain host or from a maintenance group's pair of
 * primary and maintenance hosts. Each constructor derives the id, display name and host-id set
 * from the hosts. Lombok @Data adds getters, equals and hashCode over all fields.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;
import java.util.function.BiFunction;

import lombok.Data;

@AutoCoverage
@Data
public class CoreHostsSuggestionItem implements NamedIdObject<String> {

    private final String id;
    private final String name;
    private final String primaryHostName;
    private final String maintenanceHostName;
    private final Set<Long> hostsIds;

    public CoreHostsSuggestionItem(DomainHostLocal domainHost) {
        // If the domain host has no host, id, name, primaryHostName and hostsIds are all null.
        // Host 42 named "core1" gives id "42", name "core1" and hostsIds {42}.
        this.hostsIds = (domainHost.getHost() == null) ? null : Collections.singleton(domainHost.getHost().getId());
        this.primaryHostName = (domainHost.getHost() == null) ? null : domainHost.getHost().getName();
        // A single domain host has no maintenance partner.
        this.maintenanceHostName = null;
        this.id = (domainHost.getHost() == null) ? null : String.valueOf(domainHost.getHost().getId());
        this.name = primaryHostName;
    }

    public CoreHostsSuggestionItem(MaintenanceGroupLocal maintenanceGroup) {
        // Uses CoreHostsItemConverter.convertToId, while the test constructor accepts any
        // converter.
        this(maintenanceGroup, CoreHostsItemConverter::convertToId);
    }

    @VisibleForTesting
    CoreHostsSuggestionItem(MaintenanceGroupLocal maintenanceGroup,
                            BiFunction<Long, Long, String> converter) {
        // Both core hosts must be present, because a null anywhere in these chains throws
        // NullPointerException.
        HostLocal primaryHost = maintenanceGroup.getPrimaryCoreHost().getHost();
        HostLocal maintenanceHost = maintenanceGroup.getMaintenanceCoreHost().getHost();

        // If both roles use the same host, the set holds one id.
        this.hostsIds = Collections.unmodifiableSet(Sets.newHashSet(primaryHost.getId(), maintenanceHost.getId()));
        // The converter receives the primary id first and the maintenance id second.
        this.id = converter.apply(primaryHost.getId(), maintenanceHost.getId());
        this.primaryHostName = primaryHost.getName();
        this.maintenanceHostName = maintenanceHost.getName();
        // Hosts named "core1" and "core2" give the name "core1 / core2".
        this.name = primaryHostName + " / " + maintenanceHostName;
    }
}
