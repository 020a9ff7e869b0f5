/*
 * A plain serializable holder, with Lombok getters and setters, for the filters shared by
 * maintenance-group searches in a migration batch. migrationBatchId is a primitive long and
 * defaults to 0; all other fields default to null.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@Setter(AccessLevel.PUBLIC)
@Getter(AccessLevel.PUBLIC)
@ToString
@AutoCoverage
public class MMMigrationBatchMaintenanceGroupCommonSearchCriteria implements Serializable {
    private long migrationBatchId;
    private Long maintenanceGroupId;
    private String maintenanceGroupName;
    private Long sourceProviderId;
    private Long targetProviderId;
    private Long targetFreedomFarmId;
    private String sourceHostName;
    private String targetHostName;
    private Date committedAtFrom;
    private Date committedAtTo;
}
