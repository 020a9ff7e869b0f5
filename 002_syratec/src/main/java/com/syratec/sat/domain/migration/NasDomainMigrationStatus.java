/*
 * Status value for a NAS migration between two hosts. Besides the per-NAS entries it derives, once
 * in the constructor, the summed bytes left to replicate and whether any entry's amount is
 * unknown. The list must not be null, since it is iterated during construction.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class NasDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.NASMIGRATION;

    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;

    private final NamedIdObject<Long> fromHost;
    private final NamedIdObject<Long> toHost;

    private final List<NasMigrationInfo> nasStatuses;

    private final Long bytesToReplicate;

    private final boolean hasUnknownBytes;

    public NasDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType,
            NamedIdObject<Long> fromHost, NamedIdObject<Long> toHost,
            List<NasMigrationInfo> nasStatuses) {
        this.domainId = domainId;
        this.migrationType = migrationType;
        this.fromHost = fromHost;
        this.toHost = toHost;
        this.nasStatuses = nasStatuses;

        // Sums only the known byte counts; entries with null are skipped but flagged, e.g. entries
        // of 100 and null give bytes 100 with hasNull true.
        long bytes = 0;
        boolean hasNull = false;
        for (NasMigrationInfo info : nasStatuses) {
            if (info.getBytesToReplicate() == null) {
                hasNull = true;
            } else {
                bytes += info.getBytesToReplicate();
            }
        }
        // An empty list counts as unknown as well, because there is no data to show how much
        // remains.
        if (nasStatuses.isEmpty() || hasNull) {
            hasUnknownBytes = true;
        } else {
            hasUnknownBytes = false;
        }
        // A total of zero is stored as null, so an empty list or entries all reporting 0 leave
        // bytesToReplicate null; with all entries at 0, hasUnknownBytes is still false.
        if (bytes > 0) {
            bytesToReplicate = bytes;
        } else {
            bytesToReplicate = null;
        }
    }

}
