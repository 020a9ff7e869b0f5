package com.syratec.cc.interfaces;

import com.syratec.util.CompareOperator;

import java.io.Serializable;

/**
 * A condition of the older contact lookup criteria: a contact field compared with a value.
 */
public class LegacyCrmCriteriaCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    public String crmField;
    public CompareOperator operator;
    public Object value;

    public LegacyCrmCriteriaCondition() {
    }

    public LegacyCrmCriteriaCondition(String crmField, CompareOperator operator, Object value) {
        this.crmField = crmField;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public String toString() {
        return crmField + " " + operator + " " + value;
    }
}
