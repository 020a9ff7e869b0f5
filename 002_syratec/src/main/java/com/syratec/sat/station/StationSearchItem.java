/*
 * Holds a flattened view of a station for search results: the station id plus the ids and names of
 * its group, provider, partition and two regions. The entity constructor copies each value once. A
 * missing group leaves the group, provider and partition fields null, while a missing region
 * leaves only that region's fields null. Provider and region names are final and have no setters,
 * so they keep the values read at construction, while the ids and other names can be replaced.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@ToString
public class StationSearchItem implements LongIdObject, Serializable {
    private Long id;
    private Long stationGroupId;
    private String stationGroupName;
    private Long partitionId;
    private String partitionName;
    private Long providerId;
    @Getter
    private final String providerName;
    private Long primaryRegionId;
    @Getter
    private final String primaryRegionName;
    private Long secondaryRegionId;
    @Getter
    private final String secondaryRegionName;

    /**
     * Package-private, so only code in this package creates items; the final names stay null for
     * the life of an item built this way.
     */
    StationSearchItem() {
        id = null;
        providerName = null;
        primaryRegionName = null;
        secondaryRegionName = null;
    }

    StationSearchItem(final StationLocal local) {
        id = Long.valueOf(local.getId());
        final StationGroupLocal stationGroup = local.getStationGroup();
        stationGroupId = (stationGroup == null) ? null : stationGroup.getId();
        stationGroupName = stationGroup == null ? null : stationGroup.getName();
        // Provider and partition are reached only through the station group, so a station without
        // a group gets null provider and partition ids and names.
        final ProviderLocal provider = stationGroup == null ? null : local.getStationGroup().getProvider();
        providerId = provider == null ? null : provider.getId();
        providerName = provider == null ? null : provider.getName();
        final PartitionLocal partition = stationGroup == null ? null : stationGroup.getPartition();
        partitionId = partition == null ? null : partition.getId();
        partitionName = partition == null ? null : partition.getName();
        // Each region is read twice, once for its id and once for its name, and a null region
        // gives null for both.
        primaryRegionId = local.getPrimaryRegion() == null ? null : local.getPrimaryRegion().getId();
        primaryRegionName = local.getPrimaryRegion() == null ? null : local.getPrimaryRegion().getName();
        secondaryRegionId = local.getSecondaryRegion() == null ? null : local.getSecondaryRegion().getId();
        secondaryRegionName = local.getSecondaryRegion() == null ? null : local.getSecondaryRegion().getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    public Long getStationGroupId() {
        return stationGroupId;
    }

    public String getStationGroupName() {
        return stationGroupName;
    }

    public Long getPartitionId() {
        return partitionId;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public Long getProviderId() {
        return providerId;
    }

    public Long getPrimaryRegionId() {
        return primaryRegionId;
    }

    public Long getSecondaryRegionId() {
        return secondaryRegionId;
    }

    /**
     * setId comes from LongIdObject; the remaining setters cover only the ids and the group and
     * partition names.
     */
    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public void setStationGroupId(final Long stationGroupId) {
        this.stationGroupId = stationGroupId;
    }

    public void setStationGroupName(final String stationGroupName) {
        this.stationGroupName = stationGroupName;
    }

    public void setPartitionId(final Long partitionId) {
        this.partitionId = partitionId;
    }

    public void setPartitionName(final String partitionName) {
        this.partitionName = partitionName;
    }

    public void setProviderId(final Long providerId) {
        this.providerId = providerId;
    }

    public void setPrimaryRegionId(final Long primaryRegionId) {
        this.primaryRegionId = primaryRegionId;
    }

    public void setSecondaryRegionId(final Long secondaryRegionId) {
        this.secondaryRegionId = secondaryRegionId;
    }
}
