/*
 * Flattens one domain entity into a row for the domain search and migration screens. load copies
 * the domain's id, name, partition, farm, primary and backup core hosts with their providers, last
 * active migration batch and several flag bits; it turns each missing relation into null values
 * instead of failing. update is called afterwards with a DynamicInfoProvider. It picks up the
 * current migration status and the migration target host, and refreshes every host item that has
 * an id. The other columns, such as statistics, replication status and SCC resources, are filled
 * only through setters by the code that assembles the results.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domainswitchover.DomainItem;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.ejb.EJBLocalObject;

public class DomainSearchItem implements LongIdObject, NamedObject, Serializable {

    private Long id;
    private String name;

    private Long partitionId;
    private String partitionName;

    /**
     * The three host items are final and are filled in place by load and update, so a reference
     * taken from a getter stays the same object; getHosts skips any of them whose id is null,
     * which is how an absent host drops out.
     */
    private final HostDomainDynamicInfoItem pdcCoreHost = new HostDomainDynamicInfoItem(null, null);
    private final HostDomainDynamicInfoItem bdcCoreHost = new HostDomainDynamicInfoItem(null, null);
    /**
     * Loaded only in update, and only when a migration status is reported for this domain.
     */
    private final HostDomainDynamicInfoItem migrateToCoreHost = new HostDomainDynamicInfoItem(null, null);

    private IDomainMigrationStatus migrationStatus;

    private String clusterName;

    /**
     * Both provider values are loaded in load from the provider of the matching host; a value
     * stays empty when that domain host, its host or the provider is missing.
     */
    private final NamedLongIdValue pdcProvider = new NamedLongIdValue(null, null);
    private final NamedLongIdValue bdcProvider = new NamedLongIdValue(null, null);

    private Long farmId;
    private String farmName;

    private Long domainTypeId;
    private boolean allTime;
    private Boolean immediateCustomer;
    private boolean vpnCustomer;
    private boolean sipTrunk;
    private boolean mplsCustomer;

    private String notes;

    private final NamedLongIdValue currentDataCenter = NamedLongIdValue.create(null);
    /**
     * load also copies the batch name into lastActiveMigrationBatchName, so
     * setLastActiveMigrationBatchName changes that string without touching this value.
     */
    private final NamedLongIdValue lastActiveMigrationBatch = NamedLongIdValue.create(null);
    private String lastActiveMigrationBatchName;

    private StatisticItem statistic;

    private DBReplicationStatusItem mainDBReplication;
    private DBReplicationStatusItem customerDBReplication;

    private PartitionSccResources sccResources;

    private DomainItem linkedSccMgrItem;

    private Set<Long> selectedIds;

    public DomainSearchItem() {
    }

    /**
     * Requires a non-null domain, since load dereferences it straight away.
     */
    public DomainSearchItem(DomainLocal domain) {
        load(domain);
    }

    /**
     * The id is assigned first because the host items are loaded with this.id as their domain id;
     * moving those loads above it would hand them null. The partition, primary domain host, backup
     * domain host and farm are each null-checked, so a missing one yields null id and name rather
     * than an exception.
     */
    void load(DomainLocal domain) {
        this.id = domain.getId();
        this.name = domain.getName();

        // Example: a domain with no partition gives null for both partitionId and partitionName;
        // otherwise both come from the same partition object.
        this.partitionId = domain.getPartition() == null ? null : domain.getPartition().getId();
        this.partitionName = domain.getPartition() == null ? null : domain.getPartition().getName();

        this.pdcCoreHost.load(domain.getDomainHost() == null ? null : domain.getDomainHost().getHost(), this.id);
        this.bdcCoreHost.load(domain.getBackupDCDomainHost() == null ? null : domain.getBackupDCDomainHost().getHost(), this.id);
        // The Optional chain stops at the first missing link, so a domain host whose host has no
        // provider passes null to load; the cast gives the result the EJBLocalObject type that
        // load is called with.
        this.pdcProvider.load((EJBLocalObject) Optional.ofNullable(domain.getDomainHost()).map(DomainHostLocal::getHost).map(HostLocal::getProvider).orElse(null));
        this.bdcProvider.load((EJBLocalObject) Optional.ofNullable(domain.getBackupDCDomainHost()).map(DomainHostLocal::getHost).map(HostLocal::getProvider).orElse(null));

        this.farmId = domain.getFarm() == null ? null : domain.getFarm().getId();
        this.farmName = domain.getFarm() == null ? null : domain.getFarm().getName();

        this.lastActiveMigrationBatch.load(domain.getLastActiveMigrationBatch());
        // Read after the batch value is loaded, so the name matches the batch just set.
        this.lastActiveMigrationBatchName = lastActiveMigrationBatch.getName();

        // flag bit positions in the domain flags
        this.allTime = FlagsUtil.isSet(domain.getFlags(), 35);
        // Each flag re-reads domain.getFlags() and tests one bit; immediateCustomer is a Boolean
        // field, unlike its neighbours, but load stores the bit test result in it like the others.
        this.immediateCustomer = FlagsUtil.isSet(domain.getFlags(), 38);
        this.vpnCustomer = FlagsUtil.isSet(domain.getFlags(), 39);
        this.sipTrunk = FlagsUtil.isSet(domain.getFlags(), 40);
        this.mplsCustomer = FlagsUtil.isSet(domain.getFlags(), 41);

        this.notes = domain.getNotes();
    }

    /**
     * Looks up the migration status by domain id; when the provider returns null, the previous
     * migrationStatus and migrateToCoreHost are kept rather than cleared. The target host is
     * loaded before the hosts are refreshed, so a target found in this call is updated in the same
     * pass.
     */
    public void update(DynamicInfoProvider dynamicInfoProvider) {
        IDomainMigrationStatus newMigrationStatus = dynamicInfoProvider.getDomainMigrationStatusProvider().getStatus(id);
        if (newMigrationStatus != null) {
            migrationStatus = newMigrationStatus;
            migrateToCoreHost.load(migrationStatus.getToHost(), id);
        }

        getHosts().forEach(h -> h.update(dynamicInfoProvider));
    }

    /**
     * Builds a fresh stream on each call, in the order primary, backup, migration target, keeping
     * only items with a non-null id; when no host has an id the stream is empty.
     */
    public Stream<HostDomainDynamicInfoItem> getHosts() {
        return Stream.of(pdcCoreHost, bdcCoreHost, migrateToCoreHost)
                .filter(h -> h.getId() != null);
    }

    /**
     * Passes the resources on to the linked item if one is already set; setLinkedSccMgrItem does
     * not do the reverse, so the link must be set before this call for the linked item to receive
     * them.
     */
    public void setSccResources(PartitionSccResources sccResources) {
        this.sccResources = sccResources;
        if(linkedSccMgrItem != null) {
            linkedSccMgrItem.setSccResources(sccResources);
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public Long getPartitionId() {
        return partitionId;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public HostDomainDynamicInfoItem getPdcCoreHost() {
        return pdcCoreHost;
    }

    public HostDomainDynamicInfoItem getBdcCoreHost() {
        return bdcCoreHost;
    }

    public HostDomainDynamicInfoItem getMigrateToCoreHost() {
        return migrateToCoreHost;
    }

    public IDomainMigrationStatus getMigrationStatus() {
        return migrationStatus;
    }

    public String getClusterName() {
        return clusterName;
    }

    public NamedLongIdValue getPdcProvider() {
        return pdcProvider;
    }

    public NamedLongIdValue getBdcProvider() {
        return bdcProvider;
    }

    public Long getFarmId() {
        return farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public Long getDomainTypeId() {
        return domainTypeId;
    }

    public boolean isAllTime() {
        return allTime;
    }

    public Boolean getImmediateCustomer() {
        return immediateCustomer;
    }

    public boolean isVpnCustomer() {
        return vpnCustomer;
    }

    public boolean isSipTrunk() {
        return sipTrunk;
    }

    public boolean isMplsCustomer() {
        return mplsCustomer;
    }

    public String getNotes() {
        return notes;
    }

    public NamedLongIdValue getCurrentDataCenter() {
        return currentDataCenter;
    }

    public NamedLongIdValue getLastActiveMigrationBatch() {
        return lastActiveMigrationBatch;
    }

    public String getLastActiveMigrationBatchName() {
        return lastActiveMigrationBatchName;
    }

    public StatisticItem getStatistic() {
        return statistic;
    }

    public DBReplicationStatusItem getMainDBReplication() {
        return mainDBReplication;
    }

    public DBReplicationStatusItem getCustomerDBReplication() {
        return customerDBReplication;
    }

    public PartitionSccResources getSccResources() {
        return sccResources;
    }

    public DomainItem getLinkedSccMgrItem() {
        return linkedSccMgrItem;
    }

    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Changing the id here does not reload the host items, which keep the domain id they were
     * loaded with.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartitionId(Long partitionId) {
        this.partitionId = partitionId;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public void setMigrationStatus(IDomainMigrationStatus migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setFarmId(Long farmId) {
        this.farmId = farmId;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public void setDomainTypeId(Long domainTypeId) {
        this.domainTypeId = domainTypeId;
    }

    public void setAllTime(boolean allTime) {
        this.allTime = allTime;
    }

    public void setImmediateCustomer(Boolean immediateCustomer) {
        this.immediateCustomer = immediateCustomer;
    }

    public void setVpnCustomer(boolean vpnCustomer) {
        this.vpnCustomer = vpnCustomer;
    }

    public void setSipTrunk(boolean sipTrunk) {
        this.sipTrunk = sipTrunk;
    }

    public void setMplsCustomer(boolean mplsCustomer) {
        this.mplsCustomer = mplsCustomer;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setLastActiveMigrationBatchName(String lastActiveMigrationBatchName) {
        this.lastActiveMigrationBatchName = lastActiveMigrationBatchName;
    }

    public void setStatistic(StatisticItem statistic) {
        this.statistic = statistic;
    }

    public void setMainDBReplication(DBReplicationStatusItem mainDBReplication) {
        this.mainDBReplication = mainDBReplication;
    }

    public void setCustomerDBReplication(DBReplicationStatusItem customerDBReplication) {
        this.customerDBReplication = customerDBReplication;
    }

    public void setLinkedSccMgrItem(DomainItem linkedSccMgrItem) {
        this.linkedSccMgrItem = linkedSccMgrItem;
    }

    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public String toString() {
        return "DomainSearchItem(id=" + this.getId() + ", name=" + this.getName() + ", partitionId=" + this.getPartitionId() + ", partitionName=" + this.getPartitionName() + ", pdcCoreHost=" + this.getPdcCoreHost() + ", bdcCoreHost=" + this.getBdcCoreHost() + ", migrateToCoreHost=" + this.getMigrateToCoreHost() + ", migrationStatus=" + this.getMigrationStatus() + ", clusterName=" + this.getClusterName() + ", pdcProvider=" + this.getPdcProvider() + ", bdcProvider=" + this.getBdcProvider() + ", farmId=" + this.getFarmId() + ", farmName=" + this.getFarmName() + ", domainTypeId=" + this.getDomainTypeId() + ", allTime=" + this.isAllTime() + ", immediateCustomer=" + this.getImmediateCustomer() + ", vpnCustomer=" + this.isVpnCustomer() + ", sipTrunk=" + this.isSipTrunk() + ", mplsCustomer=" + this.isMplsCustomer() + ", notes=" + this.getNotes() + ", currentDataCenter=" + this.getCurrentDataCenter() + ", lastActiveMigrationBatch=" + this.getLastActiveMigrationBatch() + ", lastActiveMigrationBatchName=" + this.getLastActiveMigrationBatchName() + ", statistic=" + this.getStatistic() + ", mainDBReplication=" + this.getMainDBReplication() + ", customerDBReplication=" + this.getCustomerDBReplication() + ", sccResources=" + this.getSccResources() + ", linkedSccMgrItem=" + this.getLinkedSccMgrItem() + ", selectedIds=" + this.getSelectedIds() + ")";
    }
}
