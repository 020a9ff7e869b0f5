package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Mutable bean holding the fields shared by maintenance-group search items; the skipped-item class
 * delegates its accessors to one instance of this.
 */
@Getter
@Setter
@ToString
@AutoCoverage
class MMMigrationBatchMaintenanceGroupCommonSearchItem implements Serializable {
    private Long id;
    private NamedLongIdValue maintenanceGroup;
    private NamedLongIdValue sourceProvider;
    private NamedLongIdValue targetProvider;
    private NamedLongIdValue targetFreedomFarm;
    private HostDynamicInfoItem sourceHost;
    private HostDynamicInfoItem targetHost;
    private long committedAt;

    /**
     * The three provider and farm fields start as empty values, not null. maintenanceGroup,
     * sourceHost and targetHost stay null, so updateDynamicInfo needs both hosts set first.
     */
    MMMigrationBatchMaintenanceGroupCommonSearchItem() {
        sourceProvider = new NamedLongIdValue(null, null);
        targetProvider = new NamedLongIdValue(null, null);
        targetFreedomFarm = new NamedLongIdValue(null, null);
    }

    MMMigrationBatchMaintenanceGroupCommonSearchItem(MigrationBatchMaintenanceGroupLocal dbItem) {
        this.id = dbItem.getId();
        this.maintenanceGroup = NamedLongIdValue.create(dbItem.getMaintenanceGroup());
        this.sourceProvider = NamedLongIdValue.create(dbItem.getSourceProvider());
        this.targetProvider = NamedLongIdValue.create(dbItem.getTargetProvider());
        this.targetFreedomFarm = NamedLongIdValue.create(dbItem.getTargetFreedomFarm());
        // The second argument is passed as null; host details are filled in later through
        // updateDynamicInfo.
        this.sourceHost = new HostDynamicInfoItem(dbItem.getSourceHost(), null);
        this.targetHost = new HostDynamicInfoItem(dbItem.getTargetHost(), null);
        this.committedAt = dbItem.getCommittedAt();
    }

    /**
     * Both hosts must be non-null. The source host is updated before the target host.
     */
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        sourceHost.update(dynamicInfoProvider);
        targetHost.update(dynamicInfoProvider);
    }
}
