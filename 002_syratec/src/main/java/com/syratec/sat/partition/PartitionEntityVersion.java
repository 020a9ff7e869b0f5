/*
 * Immutable snapshot of the entity version strings of a partition, its account and that account's
 * extents, kept in that fixed order. The list constructor and getEntityVersions use the same
 * order, so a list taken from one object rebuilds an equal object through the other.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.Value;

@Value
@AutoCoverage
public class PartitionEntityVersion implements Serializable {

    private static final String MSG_INVALID_ENTITY_VERSIONS_COUNT = "Invalid entity versions count: expetced: %s, passed: %s";

    String partitionEntityVersion;
    String accountEntityVersion;
    String extentsEntityVersion;

    public PartitionEntityVersion() {
        partitionEntityVersion = null;
        accountEntityVersion = null;
        extentsEntityVersion = null;
    }

    /**
     * Assumes the partition has an account and the account has extents, since both are
     * dereferenced directly.
     */
    public PartitionEntityVersion(final PartitionLocal partition) {
        partitionEntityVersion = partition.getEntityVersion();
        accountEntityVersion = partition.getAccount().getEntityVersion();
        extentsEntityVersion = partition.getAccount().getExtents().getEntityVersion();
    }

    public PartitionEntityVersion(final List<String> entityVersions) {
        // Exactly three entries are accepted; a two-element list fails with a message reporting 3
        // expected and 2 passed.
        if (entityVersions.size() != 3) {
            throw KnownRuntimeException.createFmt(MSG_INVALID_ENTITY_VERSIONS_COUNT, 3, entityVersions.size());
        }
        partitionEntityVersion = entityVersions.get(0);
        accountEntityVersion = entityVersions.get(1);
        extentsEntityVersion = entityVersions.get(2);
    }

    public List<String> getEntityVersions() {
        return Arrays.asList(partitionEntityVersion, accountEntityVersion, extentsEntityVersion);
    }
}
