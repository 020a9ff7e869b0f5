package com.syratec.sat.migrationbatch;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.UnknownDomainMigrationStatus;

import java.util.Collection;

/**
 * Makes the domains of loaded rows known to the migration status provider: a domain whose
 * migration the HA server has not reported yet gets the unknown status, which the server's
 * reports then replace.
 *
 * @param <T> the row
 */
public class SearchItemDomainMigrationStateModelListener<T extends IMigrationBatchDomainSearchItem>
        implements AdvancedDataModel.Listener<T> {

    static final String TXT_NOT_REPORTED = "No migration status has been reported yet";

    private final DomainMigrationStatusProvider domainMigrationStatusProvider;

    public SearchItemDomainMigrationStateModelListener(DomainMigrationStatusProvider domainMigrationStatusProvider) {
        this.domainMigrationStatusProvider = domainMigrationStatusProvider;
    }

    @Override
    public void onItemsLoaded(Collection<T> items) {
        for (T item : items) {
            // Rows with no domain, or whose domain has no id, are skipped.
            Long domainId = item.getDomain() == null ? null : item.getDomain().getId();
            // Only domains with no status at all get one. An existing status, whether reported or
            // unknown, is never replaced here.
            if (domainId != null && domainMigrationStatusProvider.getStatus(domainId) == null) {
                domainMigrationStatusProvider.update(domainId, new UnknownDomainMigrationStatus(domainId, TXT_NOT_REPORTED));
            }
        }
    }
}
