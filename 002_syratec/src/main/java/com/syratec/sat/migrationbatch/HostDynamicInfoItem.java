/*
 * Holds a host's id and name plus the agent statistics shown for it when managing migration
 * batches. load sets the id and name and builds the (domain id, host id) stats key. update then
 * fetches stats for that key from the DynamicInfoProvider, so load must come first. Stats are kept
 * between updates and are dropped by load only when it switches to another host id.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.AgentStatsItem;
import com.syratec.sat.domain.migration.DomainIdHostId;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class HostDynamicInfoItem implements NamedIdObject<Long> {

    @Getter
    @Setter
    private Long id;
    @Getter
    @Setter
    private String name;
    /**
     * Null exactly when id is null, and set only by load.
     */
    @Getter
    private DomainIdHostId statsKey;

    //----------------
    //stats (used for migration batch management)
    //----------------
    @Getter
    private AgentStatsItem migrationBatchUnitStatsItem;

    //------------------
    // constructors
    //------------------
    public HostDynamicInfoItem() {
    }

    public HostDynamicInfoItem(HostLocal dbItem, Long domainId) {
        load(dbItem, domainId);
    }

    //------------------
    // calculation properties
    //------------------
    public Integer getNumOfAgents() {
        // Returns null rather than zero while no stats item is held.
        return migrationBatchUnitStatsItem == null ? null : migrationBatchUnitStatsItem.getNumOfAgents();
    }

    public Integer getNumOfCalls() {
        return migrationBatchUnitStatsItem == null ? null : migrationBatchUnitStatsItem.getNumOfCalls();
    }

    //------------------
    // public methods
    //------------------
    public void load(HostLocal dbItem, Long domainId) {
        // Wraps the entity as a NamedIdObject so both load paths share the same reset and key
        // logic.
        load(NamedLongIdValue.create(dbItem), domainId);
    }

    public void load(NamedIdObject<Long> hostItem, Long domainId) {
        // Example: loading host 7 over host 5 drops the stats, while reloading host 5 keeps them.
        if (!Objects.equals(id, hostItem == null ? null : hostItem.getId())) {
            //reset last state upon changing id
            migrationBatchUnitStatsItem = null;
        }

        id = hostItem == null ? null : hostItem.getId();
        name = hostItem == null ? null : hostItem.getName();

        // The domain id goes into the key as given, even when it is null.
        statsKey = id == null ? null : new DomainIdHostId(domainId, id);
    }

    public void update(DynamicInfoProvider dynamicInfoProvider) {
        // Without an id there is no stats key, so the lookup is skipped and the current stats stay
        // as they are.
        if (id == null) {
            return;
        }

        // Replaces the stats with whatever the provider returns for the key, including null.
        migrationBatchUnitStatsItem = dynamicInfoProvider.getAgentStatsProvider().getAgentStats(statsKey);
    }

    //------------------
    // methods for unit tests
    //------------------
    @VisibleForTesting
    void setMigrationBatchUnitStatsItem(AgentStatsItem migrationBatchUnitStatsItem) {
        this.migrationBatchUnitStatsItem = migrationBatchUnitStatsItem;
    }
}
