package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@AutoCoverage
@ToString
public class MigrationBatchSearchCriteria implements Serializable {

    /**
     * Exact batch id filter.
     */
    @Getter
    @Setter
    private Long id;

    //filters with domain
    /**
     * An ID of the domain containing the Batch.
     */
    @Getter
    @Setter
    private Long domainId;

    /**
     * A name of the domain containing the Batch.
     */
    @Getter
    @Setter
    private String domainName;

    /**
     * A name of the Batch.
     */
    @Getter
    @Setter
    private String name;

    /**
     * Type selected by the user.
     */
    @Getter
    @Setter
    private MigrationBatchType type;

    /**
     * Priority selected by the user.
     */
    @Getter
    @Setter
    private MigrationBatchPriority priority;

    /**
     * Status selected by the user.
     */
    @Getter
    @Setter
    private MigrationBatchStatus status;

    /**
     * A searched interval start.
     */
    @Getter
    @Setter
    private Date createdAtFrom;

    /**
     * A searched interval end.
     */
    @Getter
    @Setter
    private Date createdAtTo;

    /**
     * A Datacenter selected by the user.
     */
    @Getter
    @Setter
    private NamedLongIdValue mgrTargetDataCenter = new NamedLongIdValue(null, null);

    /**
     * Boxed so that null can mean "either" while true or false filter on the paused flag.
     */
    @Getter
    @Setter
    private Boolean paused;
}
