package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Reads the data retention periods that apply to a domain of an account.
 */
public interface IDomainRetentionPeriodsReader {

    /**
     * @param enableVCCDataCleanupService whether the domain uses the VCC data cleanup service
     * @param dataPurge whether the domain's data is purged
     */
    DomainRetentionPeriodsValue readRetentionPeriodValues(Connection connection, boolean enableVCCDataCleanupService,
            boolean dataPurge, Long domainId, Long accountId) throws SQLException;
}
