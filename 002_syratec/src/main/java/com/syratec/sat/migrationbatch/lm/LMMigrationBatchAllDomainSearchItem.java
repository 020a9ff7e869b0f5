/*
 * Turns one migration batch domain database record into a search result row. The constructor hands
 * the record to an LMMigrationBatchDomainCommonSearchItem, which supplies every value the getters
 * return, and adds a display text for the record's domain state. updateDynamicInfo is forwarded to
 * that common item, so host information is refreshed there while the state text stays as computed
 * at construction.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AutoCoverage
public class LMMigrationBatchAllDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {

    /**
     * Left null by the Lombok no-argument constructor, so on such an instance every delegating
     * method below throws NullPointerException. Only the record constructor fills it.
     */
    private LMMigrationBatchDomainCommonSearchItem commonItem;

    /**
     * Computed once in the constructor and exposed through a Lombok getter. updateDynamicInfo
     * never changes it.
     */
    @Getter
    private String migrationBatchDomainState;

    public LMMigrationBatchAllDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        this.commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
        // getByState yields an Optional. A known state maps to its UI name, while an unknown raw
        // value X becomes the text "Invalid: X" instead of an exception, so the row still shows.
        migrationBatchDomainState = MigrationBatchUnitState.getByState(dbItem.getMigrationBatchDomainState()).map(MigrationBatchUnitState::getUiName).orElse("Invalid: " + dbItem.getMigrationBatchDomainState());
    }

    @Override
    public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
        commonItem.updateDynamicInfo(dynamicInfoProvider);
    }

    @Override
    public Long getId() {
        return commonItem.getId();
    }

    @Override
    public NamedLongIdValue getDomain() {
        return commonItem.getDomain();
    }

    @Override
    public NamedLongIdValue getSourceProvider() {
        return commonItem.getSourceProvider();
    }

    @Override
    public NamedLongIdValue getTargetProvider() {
        return commonItem.getTargetProvider();
    }

    @Override
    public NamedLongIdValue getSourceFreedomFarm() {
        return commonItem.getSourceFreedomFarm();
    }

    @Override
    public NamedLongIdValue getActiveDataCenterTargetFreedomFarm() {
        return commonItem.getActiveDataCenterTargetFreedomFarm();
    }

    @Override
    public NamedLongIdValue getPdcTargetFreedomFarm() {
        return commonItem.getPdcTargetFreedomFarm();
    }

    @Override
    public NamedLongIdValue getBdcTargetFreedomFarm() {
        return commonItem.getBdcTargetFreedomFarm();
    }

    @Override
    public HostDomainDynamicInfoItem getSourceHost() {
        return commonItem.getSourceHost();
    }

    @Override
    public HostDomainDynamicInfoItem getActiveDataCenterTargetHost() {
        return commonItem.getActiveDataCenterTargetHost();
    }

    @Override
    public HostDomainDynamicInfoItem getInactiveDataCenterTargetHost() {
        return commonItem.getInactiveDataCenterTargetHost();
    }

    @Override
    public long getCommittedAt() {
        return commonItem.getCommittedAt();
    }
}
