/*
 * A serializable condition with public crmField, operator and value fields, compared and hashed on
 * all three and printed as "{crmField=..., operator=..., value=...}".
 */
package com.syratec.cc.interfaces;

import com.syratec.util.CompareOperator;

import java.io.Serializable;
import java.util.Objects;

/**
 * A condition of the older contact lookup criteria: a contact field compared with a value.
 */
public class LegacyCrmCriteriaCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are public and mutable, so changing one after the object is placed in a HashSet
     * or used as a map key changes its hash and strands it there.
     */
    public String crmField;
    public CompareOperator operator;
    public String value;

    public LegacyCrmCriteriaCondition() {
    }

    public LegacyCrmCriteriaCondition(String crmField, CompareOperator operator, String value) {
        this.crmField = crmField;
        this.operator = operator;
        this.value = value;
    }

    /** The fields as "crmField=..., operator=..., value=..." for subclasses' toString. */
    protected String toStringWithoutBraces() {
        // E.g. crmField "status" and value "open" give "crmField=status, operator=<operator>,
        // value=open"; null fields print as "null".
        return "crmField=" + crmField + ", operator=" + operator + ", value=" + value;
    }

    @Override
    public String toString() {
        return "{" + toStringWithoutBraces() + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // instance with the same three fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LegacyCrmCriteriaCondition other = (LegacyCrmCriteriaCondition) o;
        return Objects.equals(crmField, other.crmField) && operator == other.operator
                && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with nulls allowed, so equal
        // conditions get equal hashes.
        return Objects.hash(crmField, operator, value);
    }
}
