/*
 * Form model holding the seven migration settings as plain ints, validated by Hibernate Validator
 * range annotations.
 */
package com.syratec.sat.migrationconfig;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.validator.Range;

@AutoCoverage
@Getter
@Setter
@ToString
public class MigrationConfigCRUDItem implements CRUDItem<Long> {

    /**
     * Not set by MigrationConfigCRUDHandler.read, so it stays null there.
     */
    private Long id;

    /**
     * The range runs from 0 to Integer.MAX_VALUE, so for an int field it only rejects negatives;
     * the same rule applies to every setting below.
     */
    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxSpeedPerDataCenter;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxSpeedPerCoreServer;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxSwitchoverTimeMin;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int nasMigrationTimeoutMin;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int maxTimeUntilDomainsCanBeAddedToBatchDays;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int announcementTimeSec;

    @Range(min = 0, max = Integer.MAX_VALUE, message = "{0} {validator.range}")
    private int grBatchRetentionSuccessDays;

    @Override
    public void trimStringFields() {

    }

}
