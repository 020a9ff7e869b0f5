/*
 * Identifies a database field by a numeric id, which also serves as its text form and hash. With
 * field access, JAXB reads and writes fieldId directly, and the no-arg constructor leaves it at 0.
 */
package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryDbFieldAlias extends QueryDbAlias {
    private long fieldId;

    public QueryDbFieldAlias() {
    }

    public QueryDbFieldAlias(long fieldId) {
        this.fieldId = fieldId;
    }

    public long getFieldId() {
        return fieldId;
    }

    /**
     * Does nothing, so only subclasses that override this reach a visitor; the visitor has no
     * overload for this class.
     */
    @Override
    public void accept(QueryDbAliasVisitor visitor) {
    }

    @Override
    public String toString() {
        return Long.toString(fieldId);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(fieldId).hashCode();
    }

    /**
     * Compares ids only, so a CRM alias and a master alias with id 5 are equal, and so is Long 5,
     * while Integer 5 is not.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof Long) {
            return fieldId == (Long) other;
        }
        if (!(other instanceof QueryDbFieldAlias)) {
            return false;
        }
        return fieldId == ((QueryDbFieldAlias) other).getFieldId();
    }
}
