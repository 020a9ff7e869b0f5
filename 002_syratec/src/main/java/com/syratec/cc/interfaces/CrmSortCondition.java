/*
 * Describes one sort key for a query: a field alias and whether ordering runs descending. Both
 * fields are public, and JAXB writes the alias as an element reference. equals and hashCode use
 * both fields, so two conditions match only when alias and direction both match.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CrmSortCondition implements Serializable {

    @XmlElementRef
    public QueryDbFieldAlias sortValue = null;
    
    public boolean descend = false;
    
    public CrmSortCondition() {
        
    }
    
    /**
     * Shallow copy: the alias object is shared with other, not duplicated.
     */
    public CrmSortCondition(CrmSortCondition other) {
        this.sortValue = other.sortValue;
        this.descend = other.descend;
    }
    
    public CrmSortCondition(QueryDbFieldAlias sortValue, boolean descend) {
        this.sortValue = sortValue;
        this.descend = descend;
    }
    
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + (sortValue == null ? 0 : sortValue.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = PRIME * result + (descend ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final CrmSortCondition other = (CrmSortCondition) obj;
        if (sortValue == null) {
            if (other.sortValue != null)
                return false;
        } else if (!sortValue.equals(other.sortValue))
            return false;
        if (descend != other.descend)
            return false;
        return true;
    }
    
    @Override
    public String toString() {
        // Gives e.g. {ASCENDING by x}, where x is the alias's own toString, or null when no alias
        // is set.
        return (descend ? "{DESCENDING by " : "{ASCENDING by ") + sortValue + "}";
    }
}
