/*
 * Wraps one migration batch domain row as a completed-domain search result. Shared columns go into
 * a common item that serves every interface method. The forced-at time and a formatted migration
 * duration are read from the row once, at construction.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang.time.DurationFormatUtils;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MGRMigrationBatchCompletedDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem,
		IMGRMigrationBatchDomainSearchItem {
	private MGRMigrationBatchDomainCommonSearchItem commonItem;

	@Getter
	private Long forcedAt;
	
	@Getter
	private String migrationDuration;

	/**
	 * The stored duration is taken as seconds and shown as HH:mm:ss. For example, 3725 becomes
	 * 3,725,000 ms and then "01:02:05". Because the pattern has no day field, 90000 becomes
	 * "25:00:00". A null duration stays null, and intValue narrows the value to an int first.
	 */
	public MGRMigrationBatchCompletedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
		commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
		// Copied as is, so a row with no forced time gives a null forcedAt.
		forcedAt = dbItem.getForcedAt();
		migrationDuration = dbItem.getMigrationDuration() == null
				? null
				: DurationFormatUtils.formatDuration(
						TimeUnit.SECONDS.toMillis(dbItem.getMigrationDuration().intValue()),
						"HH:mm:ss");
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
