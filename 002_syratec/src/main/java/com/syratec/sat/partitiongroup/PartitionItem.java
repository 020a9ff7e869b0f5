/*
 * Copies an account's id and name once from its entity; both fields are final, so the item cannot
 * change after construction.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Objects;

/**
 * An account (partition) of a partition group.
 */
@AutoCoverage
public class PartitionItem implements NamedIdObject<Long>, Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;

    public PartitionItem(PartitionLocal local) {
        this.id = local.getId();
        this.name = local.getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the id. Two items of one account with different names are
        // equal, two items with null ids are equal too, and instanceof also admits subclasses.
        return o instanceof PartitionItem && Objects.equals(id, ((PartitionItem) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "PartitionItem(id=" + id + ", name=" + name + ")";
    }
}
