/*
 * Holds the filter values shared by MGR migration batch domain searches as a serializable bean;
 * Lombok generates its getters, setters and toString.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
@SuppressWarnings("WeakerAccess")
public class MGRMigrationBatchDomainCommonSearchCriteria implements Serializable {
    /**
     * A primitive, so it defaults to 0 and cannot be null, unlike the other filters.
     */
    private long migrationBatchId;
    private Long domainId;
    private String domainName;
    private Long sourceProviderId;
    private Long targetProviderId;
    private Long sourceFreedomFarmId;
    private Long targetFreedomFarmId;
    private String sourceHostName;
    private String targetHostName;
    private Date committedAtFrom;
    private Date committedAtTo;
}
