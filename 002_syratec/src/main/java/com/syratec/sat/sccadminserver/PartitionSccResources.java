/*
 * An immutable pair of a partition id and its SCC resources. The resource list is copied and made
 * read-only at construction, and toString prints both values.
 */
package com.syratec.sat.sccadminserver;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SCC resources of an account (partition), as the SCC admin servers report them.
 */
@AutoCoverage
public class PartitionSccResources implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long partitionId;
    private final List<SccResource> resources;

    public PartitionSccResources(Long partitionId, List<SccResource> resources) {
        this.partitionId = partitionId;
        // Copying first means later changes to the caller's list don't show through here. The
        // wrapper makes the list that getResources returns read-only. A null list fails here with
        // a NullPointerException.
        this.resources = Collections.unmodifiableList(new ArrayList<>(resources));
    }

    public Long getPartitionId() {
        return partitionId;
    }

    public List<SccResource> getResources() {
        return resources;
    }

    @Override
    public String toString() {
        return "PartitionSccResources(partitionId=" + partitionId + ", resources=" + resources + ")";
    }
}
