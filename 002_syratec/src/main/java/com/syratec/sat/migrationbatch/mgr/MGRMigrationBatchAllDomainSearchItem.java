/*
 * Wraps one migration batch domain row as a search result. It copies the shared columns into a
 * common item and adds a readable state name. The interface getters and the dynamic-info refresh
 * all forward to that common item, which only the row constructor builds.
 */
package com.syratec.sat.migrationbatch.mgr;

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
public class MGRMigrationBatchAllDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem,
		IMGRMigrationBatchDomainSearchItem {
	private MGRMigrationBatchDomainCommonSearchItem commonItem;
	
	@Getter
	private String migrationBatchDomainState;

	/**
	 * A state code known to MigrationBatchUnitState becomes its UI name. An unknown code yields
	 * the text "Invalid: " followed by the raw code, so the row still shows instead of failing.
	 */
	public MGRMigrationBatchAllDomainSearchItem(MigrationBatchDomainLocal dbItem) {
		commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
		migrationBatchDomainState = MigrationBatchUnitState
				.getByState(dbItem.getMigrationBatchDomainState())
				.map(MigrationBatchUnitState::getUiName)
				.orElse("Invalid: " + dbItem.getMigrationBatchDomainState());
	}

	/**
	 * Forwards to the common item, which also supplies the host values, so this class keeps no
	 * copy of its own to refresh.
	 */
	@Override
	public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
		commonItem.updateDynamicInfo(dynamicInfoProvider);
	}

	/**
	 * Like every forwarding getter here, this needs the commonItem set by the row constructor; on
	 * an instance made by the no-argument constructor it throws NullPointerException.
	 */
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
	public NamedLongIdValue getTargetFreedomFarm() {
		return commonItem.getTargetFreedomFarm();
	}

	@Override
	public HostDomainDynamicInfoItem getSourceHost() {
		return commonItem.getSourceHost();
	}

	@Override
	public HostDomainDynamicInfoItem getTargetHost() {
		return commonItem.getTargetHost();
	}

	@Override
	public long getCommittedAt() {
		return commonItem.getCommittedAt();
	}
}
