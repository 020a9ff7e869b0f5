package com.syratec.sat.domain;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainIdHostName;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domainswitchover.DomainSwitchoverInfoProvider;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.sccadminserver.PartitionSccResources;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Connects the domain page to the dynamic information about domains: state reports of the hosts
 * and migration statuses are passed on as sets of changed domain ids, and each page of rows is
 * filled with the latest information when it is loaded.
 */
public class DomainDynamicInfoSubscriber {

    /**
     * Each state report names one changed domain, and the page receives it as a set of domain ids.
     */
    private final Consumer<Set<Long>> onDomainsChanged;
    private final Function<Long, DomainSearchItem> itemById;

    /**
     * Listeners are held in fields so unsunscribe removes the same instances subscribe added; a
     * fresh lambda would not match on removal.
     */
    private final DomainManagerListener domainManagerListener = new DomainManagerListener() {
        @Override
        public void onDomainStateChanged(Set<Long> domainsIds) {
            onDomainsChanged.accept(domainsIds);
        }

        @Override
        public void onRedeployStatusChanged(Set<Long> domainsIds) {
            // the redeploy panel listens for these itself
        }
    };

    private final IMigrationStatusProviderListener migrationStatusListener;

    public DomainDynamicInfoSubscriber(Consumer<Set<Long>> onDomainsChanged, Function<Long, DomainSearchItem> itemById) {
        this.onDomainsChanged = onDomainsChanged;
        this.itemById = itemById;
        // A migration status concerns one domain, so it is passed on as a one-element set, like a
        // state report.
        this.migrationStatusListener = status -> onDomainsChanged.accept(Collections.singleton(status.getDomainId()));
    }

    public void subscribe(DynamicInfoProvider dynamicInfoProvider) {
        dynamicInfoProvider.getDomainManager().addListener(domainManagerListener);
        dynamicInfoProvider.getDomainMigrationStatusProvider().addListener(migrationStatusListener);
    }

    public void unsunscribe(DynamicInfoProvider dynamicInfoProvider) {
        dynamicInfoProvider.getDomainManager().removeListener(domainManagerListener);
        dynamicInfoProvider.getDomainMigrationStatusProvider().removeListener(migrationStatusListener);
    }

    /** A model listener that fills each loaded row with the latest dynamic information. */
    public AdvancedDataModel.Listener<DomainSearchItem> createModelListener(DynamicInfoProvider dynamicInfoProvider) {
        // Rows are filled when loaded, so a page shows what the provider holds at that moment, not
        // only later changes.
        return items -> items.forEach(item -> item.update(dynamicInfoProvider));
    }

    /** Asks for the agent and call counts of the domains on each of their hosts. */
    public void requestStatistics(AgentStatsProvider agentStatsProvider, Collection<DomainSearchItem> items) {
        // A set, so a domain seen twice on the same host is asked for once; hosts without a name
        // are left out.
        Set<DomainIdHostName> domainHosts = new HashSet<>();
        for (DomainSearchItem item : items) {
            item.getHosts()
                    .filter(host -> host.getName() != null)
                    .forEach(host -> domainHosts.add(new DomainIdHostName(item.getId(), host.getName())));
        }
        // With no named host nothing is requested.
        if (!domainHosts.isEmpty()) {
            agentStatsProvider.requestAgentStats(domainHosts);
        }
    }

    /**
     * Gives the rows the SCC resources of their accounts as last reported, and asks for them
     * anew.
     */
    public void requestSwitchoverInfo(DomainSwitchoverInfoProvider switchoverInfoProvider, Collection<DomainSearchItem> items) {
        Set<Long> partitionIds = new HashSet<>();
        for (DomainSearchItem item : items) {
            // Rows without a partition get neither resources nor a request.
            if (item.getPartitionId() != null) {
                partitionIds.add(item.getPartitionId());
                PartitionSccResources resources = switchoverInfoProvider.getSccResources(item.getPartitionId());
                // When nothing was reported yet, the row keeps what it had.
                if (resources != null) {
                    item.setSccResources(resources);
                }
            }
        }
        // Each partition is requested once, even when several rows share it.
        if (!partitionIds.isEmpty()) {
            switchoverInfoProvider.requestSccResources(partitionIds);
        }
    }

    /** The loaded row of the domain, or null when it is not on the current page. */
    public DomainSearchItem getItem(Long domainId) {
        return itemById.apply(domainId);
    }
}
