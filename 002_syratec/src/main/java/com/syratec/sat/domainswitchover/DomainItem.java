/*
 * Serializable record of one domain. Its partition and primary/backup host identity are fixed by
 * one of three constructors, and status fields are filled in later through setters. The switchover
 * start time and timeout are combined into a cached expiry date, which is recomputed whenever
 * either setter runs. Once that expiry has passed, the start-time and expiry getters report null,
 * so an overdue switchover reads as not in progress. toString reads through those getters, so it
 * shows the same expiry-filtered values.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.SwitchoverState;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.domain.DBReplicationStatusItem;
import com.syratec.sat.domain.DomainSearchItem;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.sat.search.EjbFieldName;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

public class DomainItem implements LongIdObject, Serializable {
    /**
     * Not final, unlike the partition and host fields, because LongIdObject's setId must be able
     * to replace it.
     */
    private Long id;
    private final Long partitionId;
    @EjbFieldName("partition.name")
    private final String partitionName;
    /**
     * Id of the domain-host link itself (getDomainHost().getId()), while primaryHostHostId holds
     * the underlying host's id through DomainHostUtils. The DomainSearchItem constructor always
     * leaves this null.
     */
    private final Long primaryHostId;
    private final Long primaryHostHostId;
    @EjbFieldName("domainHost.host.name")
    private final String primaryHostName;
    /**
     * Same split as the primary pair: the backup domain-host link's id here, the host's own id in
     * backupHostHostId. It is null when built from a DomainSearchItem.
     */
    private final Long backupHostId;
    private final Long backupHostHostId;
    @EjbFieldName("backupDCDomainHost.host.name")
    private final String backupHostName;

    @Getter @Setter
    private Long currentDataCenterId;

    @Getter @Setter
    private String currentDataCenterName;

    @Getter @Setter
    private StatisticItem statistic;

    @Getter @Setter
    private SwitchoverState switchoverState;

    @Getter @Setter
    private MgrStateHolder mgrStateHolder;

    /**
     * Raw value; callers see it only through getSwitchoverStartTime, which hides it once
     * switchoverExpires has passed.
     */
    private Date switchoverStartTime;

    private Long switchoverTimeoutSec;

    /**
     * Derived field written only by updateswitchoverExpires. It is null unless both the start time
     * and the timeout are set.
     */
    private Date switchoverExpires;

    @Getter @Setter
    private DBReplicationStatusItem mainDBReplication;

    @Getter @Setter
    private DBReplicationStatusItem customerDBReplication;

    @Getter @Setter
    private PartitionSccResources sccResources;

    @Getter @Setter
    private boolean allTime;

    @Getter @Setter
    private boolean immediateCustomer;

    @Getter @Setter
    private boolean vpnCustomer;

    @Getter @Setter
    private boolean sipTrunk;

    @Getter @Setter
    private boolean mplsCustomer;

    @Getter @Setter
    private String notes;

    @Getter @Setter
    private DomainAction domainAction;

    @Getter @Setter
    @EjbFieldName("farm.name")
    private NamedIdObject<Long> freedomFarm;

    /**
     * Leaves every final identity field null, so instances built this way carry only id and status
     * set later through setters.
     */
    public DomainItem() {
        this.partitionId = null;
        this.partitionName = null;
        this.primaryHostId = null;
        this.primaryHostHostId = null;
        this.primaryHostName = null;
        this.backupHostId = null;
        this.backupHostHostId = null;
        this.backupHostName = null;
    }

    /**
     * A missing PDC or BDC core host gives a null id and name for that side. Flags are not read
     * here, so the five customer booleans stay false.
     */
    public DomainItem(DomainSearchItem domainSearchItem) {
        this.id = domainSearchItem.getId();
        this.partitionName = domainSearchItem.getPartitionName();
        this.partitionId = domainSearchItem.getPartitionId();
        this.primaryHostId = null;
        this.primaryHostHostId = domainSearchItem.getPdcCoreHost() == null ? null : domainSearchItem.getPdcCoreHost().getId();
        this.primaryHostName = domainSearchItem.getPdcCoreHost() == null ? null : domainSearchItem.getPdcCoreHost().getName();
        this.backupHostId = null;
        this.backupHostHostId = domainSearchItem.getBdcCoreHost() == null ? null : domainSearchItem.getBdcCoreHost().getId();
        this.backupHostName = domainSearchItem.getBdcCoreHost() == null ? null : domainSearchItem.getBdcCoreHost().getName();
        this.sccResources = domainSearchItem.getSccResources();
    }

    /**
     * A null partition yields null partitionId and partitionName. The host fields rely on
     * DomainHostUtils for the host-level id and name.
     */
    DomainItem(DomainLocal domainLocal) {
        this.id = domainLocal.getId();
        this.partitionId = domainLocal.getPartition() == null ? null : domainLocal.getPartition().getId();
        this.partitionName = domainLocal.getPartition() == null ? null : domainLocal.getPartition().getName();
        this.primaryHostId = domainLocal.getDomainHost() == null ? null : domainLocal.getDomainHost().getId();
        this.primaryHostHostId = DomainHostUtils.getHostId(domainLocal.getDomainHost());
        this.primaryHostName = DomainHostUtils.getHostName(domainLocal.getDomainHost());
        this.backupHostId = domainLocal.getBackupDCDomainHost() == null ? null : domainLocal.getBackupDCDomainHost().getId();
        this.backupHostHostId = DomainHostUtils.getHostId(domainLocal.getBackupDCDomainHost());
        this.backupHostName = DomainHostUtils.getHostName(domainLocal.getBackupDCDomainHost());
        // Each boolean is one bit of the same flags value as tested by FlagsUtil.isSet: bit 35,
        // then bits 38 to 41 for the next four.
        this.allTime = FlagsUtil.isSet(domainLocal.getFlags(), 35);
        this.immediateCustomer = FlagsUtil.isSet(domainLocal.getFlags(), 38);
        this.vpnCustomer = FlagsUtil.isSet(domainLocal.getFlags(), 39);
        this.sipTrunk = FlagsUtil.isSet(domainLocal.getFlags(), 40);
        this.mplsCustomer = FlagsUtil.isSet(domainLocal.getFlags(), 41);
        this.notes = domainLocal.getNotes();
        // NamedLongIdValue.create wraps the farm into the NamedIdObject the getter and toString
        // expose.
        this.freedomFarm = NamedLongIdValue.create(domainLocal.getFarm());
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getPartitionId() {
        return this.partitionId;
    }

    public String getPartitionName() {
        return this.partitionName;
    }

    public Long getPrimaryHostId() {
        return this.primaryHostId;
    }

    public Long getPrimaryHostHostId() {
        return this.primaryHostHostId;
    }

    public String getPrimaryHostName() {
        return this.primaryHostName;
    }

    public Long getBackupHostId() {
        return this.backupHostId;
    }

    public Long getBackupHostHostId() {
        return this.backupHostHostId;
    }

    public String getBackupHostName() {
        return this.backupHostName;
    }

    /**
     * Returns the date when switchover was started or null
     * if switchover is not in progress.
     */
    public Date getSwitchoverStartTime() {
        // Checks the derived expiry rather than the start time, so a start time with no timeout
        // also returns null. Example: start 1,000,000 ms and timeout 300 give expiry 1,300,000 ms;
        // at 1,300,001 ms this returns null though the field still holds the start.
        Date expires = this.switchoverExpires;
        if (expires == null) {
            return null;
        }

        // The comparison is strict, so at exactly the expiry millisecond the start time is still
        // returned.
        if (System.currentTimeMillis() > expires.getTime()) {
            // error timeout
            return null;
        }

        return this.switchoverStartTime;
    }

    public void setSwitchoverStartTime(Date switchoverStartTime) {
        this.switchoverStartTime = switchoverStartTime;
        // Recomputing here and in the timeout setter means the two setters can be called in either
        // order.
        updateswitchoverExpires();
    }

    public Long getSwitchoverTimeoutSec() {
        return this.switchoverTimeoutSec;
    }

    public void setSwitchoverTimeoutSec(Long switchoverTimeoutSec) {
        this.switchoverTimeoutSec = switchoverTimeoutSec;
        // Setting the timeout to null also clears the expiry, which makes both filtered getters
        // return null.
        updateswitchoverExpires();
    }

    public Date getSwitchoverExpires() {
        Date expires = this.switchoverExpires;
        if (expires == null) {
            return null;
        }

        // Same expiry rule as getSwitchoverStartTime, so this returns a date only while that date
        // is still in the future or equal to now.
        if (System.currentTimeMillis() > expires.getTime()) {
            // error timeout
            return null;
        }

        return this.switchoverExpires;
    }

    private void updateswitchoverExpires() {
        Date startTime = this.switchoverStartTime;
        Long timeout = this.switchoverTimeoutSec;
        if (startTime != null && timeout != null) {
            // Long unboxes to long, so timeout * 1000 is computed in long arithmetic; 300 seconds
            // adds 300,000 ms to the start.
            this.switchoverExpires = new Date(startTime.getTime() + timeout * 1000);
        } else {
            this.switchoverExpires = null;
        }
    }

    @Override
    public String toString() {
        // Goes through the getters, so an expired switchover prints null for start time and expiry
        // while switchoverTimeoutSec still prints its value.
        return "DomainItem(id=" + this.getId() + ", partitionId=" + this.getPartitionId() + ", partitionName=" + this.getPartitionName() + ", primaryHostId=" + this.getPrimaryHostId() + ", primaryHostHostId=" + this.getPrimaryHostHostId() + ", primaryHostName=" + this.getPrimaryHostName() + ", backupHostId=" + this.getBackupHostId() + ", backupHostHostId=" + this.getBackupHostHostId() + ", backupHostName=" + this.getBackupHostName() + ", currentDataCenterId=" + this.getCurrentDataCenterId() + ", currentDataCenterName=" + this.getCurrentDataCenterName() + ", statistic=" + this.getStatistic() + ", switchoverState=" + this.getSwitchoverState() + ", mgrStateHolder=" + this.getMgrStateHolder() + ", switchoverStartTime=" + this.getSwitchoverStartTime() + ", switchoverTimeoutSec=" + this.getSwitchoverTimeoutSec() + ", switchoverExpires=" + this.getSwitchoverExpires() + ", mainDBReplication=" + this.getMainDBReplication() + ", customerDBReplication=" + this.getCustomerDBReplication() + ", sccResources=" + this.getSccResources() + ", allTime=" + this.isAllTime() + ", immediateCustomer=" + this.isImmediateCustomer() + ", vpnCustomer=" + this.isVpnCustomer() + ", sipTrunk=" + this.isSipTrunk() + ", mplsCustomer=" + this.isMplsCustomer() + ", notes=" + this.getNotes() + ", domainAction=" + this.getDomainAction() + ", freedomFarm=" + this.getFreedomFarm() + ")";
    }
}
