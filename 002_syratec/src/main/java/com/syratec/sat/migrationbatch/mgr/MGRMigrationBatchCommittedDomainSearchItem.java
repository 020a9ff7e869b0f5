/*
 * Wraps one migration batch domain row as a committed-domain search result, holding only the
 * shared columns in a common item and forwarding every interface method to it.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MGRMigrationBatchCommittedDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem,
		IMGRMigrationBatchDomainSearchItem {
	/**
	 * Set only by the row constructor; on an instance made by the no-argument constructor it stays
	 * null and each forwarding method throws NullPointerException.
	 */
	private MGRMigrationBatchDomainCommonSearchItem commonItem;

	public MGRMigrationBatchCommittedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
		commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
	}

	/**
	 * The refresh goes through the common item, which is also the object getSourceHost and
	 * getTargetHost read from.
	 */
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

	/**
	 * Returned as a primitive long, unlike the nullable Long id above.
	 */
	@Override
	public long getCommittedAt() {
		return commonItem.getCommittedAt();
	}
}
