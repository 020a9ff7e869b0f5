/*
 * Wraps a partition group item together with its partitions, delegating id access to the wrapped
 * item. Partitions are kept sorted by the named-object comparator, and the getter hands out copies
 * while the setter replaces the whole set.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AutoCoverage
public class PartitionGroupCompositeCRUDItem implements CRUDItem<Long> {

    private final PartitionGroupCRUDItem generalItem;
    /**
     * Entries that the comparator ranks equal are kept only once.
     */
    private final Set<PartitionItem> partitions = new TreeSet<>(NamedObjectComparator.getInstance());

    public PartitionGroupCompositeCRUDItem() {
        this.generalItem = new PartitionGroupCRUDItem();
    }

    public PartitionGroupCompositeCRUDItem(PartitionGroupLocal local) {
        this.generalItem = new PartitionGroupCRUDItem(local);
        // The argument selects the static helper, not the instance getter.
        this.setPartitions(getPartitions(local));
    }

    @Override
    public Long getId() {
        return this.generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        this.generalItem.setId(id);
    }

    public List<PartitionItem> getPartitions() {
        // Returns a copy, so changes to the list do not reach the stored set.
        return new ArrayList<>(this.partitions);
    }

    public void setPartitions(Collection<PartitionItem> partitions) {
        // Clearing first makes this a full replacement rather than a merge.
        this.partitions.clear();
        this.partitions.addAll(partitions);
    }

    @Override
    public void trimStringFields() {
        // nothing to trim
    }

    /**
     * Converts each partition of the group in the order the entity returns them; sorting happens
     * once they are added to the set.
     */
    static Collection<PartitionItem> getPartitions(PartitionGroupLocal local) {
        List<PartitionItem> result = new ArrayList<>();
        for (PartitionLocal partition : local.getPartitions()) {
            result.add(new PartitionItem(partition));
        }
        return result;
    }
}
