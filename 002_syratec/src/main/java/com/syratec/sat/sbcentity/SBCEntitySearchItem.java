/*
 * Copies an SBC's id, name, description and data center once at construction. Later changes to the
 * entity do not show here, and every field can still be set afterwards.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

/**
 * A row of the SBC entity page; an empty one serves as the search criteria.
 */
@AutoCoverage
public class SBCEntitySearchItem implements LongIdObject, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * Defaults to a value with null id and name rather than null, so getDataCenter().getId() on an
     * empty item returns null instead of throwing. The searcher still checks for a null data
     * center, because setDataCenter accepts null.
     */
    private NamedLongIdValue dataCenter = new NamedLongIdValue(null, null);

    public SBCEntitySearchItem() {
    }

    public SBCEntitySearchItem(SBCEntityLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.description = local.getDescription();
        this.dataCenter = NamedLongIdValue.create(local.getDataCenter());
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NamedLongIdValue getDataCenter() {
        return dataCenter;
    }

    public void setDataCenter(NamedLongIdValue dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public String toString() {
        return "SBCEntitySearchItem(id=" + id + ", name=" + name + ", description=" + description + ", dataCenter=" + dataCenter + ")";
    }
}
