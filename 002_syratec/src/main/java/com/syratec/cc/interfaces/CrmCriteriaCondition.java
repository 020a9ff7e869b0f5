/*
 * Represents one comparison in contact criteria through three public fields. JAXB reads and writes
 * these fields directly, and code may also assign them directly. equals and hashCode use all three
 * fields. toString joins them with single spaces and prints null for any unset part.
 */
package com.syratec.cc.interfaces;

import com.syratec.util.CompareOperator;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A condition of contact criteria: a field or function (leftValue) compared with a constant
 * (rightValue).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CrmCriteriaCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    public QueryDbAlias leftValue;
    public CompareOperator operator;
    public QueryConstant rightValue;

    public CrmCriteriaCondition() {
    }

    public CrmCriteriaCondition(QueryDbAlias leftValue, CompareOperator operator, QueryConstant rightValue) {
        this.leftValue = leftValue;
        this.operator = operator;
        this.rightValue = rightValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CrmCriteriaCondition)) {
            return false;
        }
        CrmCriteriaCondition that = (CrmCriteriaCondition) o;
        // operator is compared with ==, by identity, while the two sides use the null-safe
        // Objects.equals.
        return Objects.equals(leftValue, that.leftValue) && operator == that.operator
                && Objects.equals(rightValue, that.rightValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(leftValue, operator, rightValue);
    }

    @Override
    public String toString() {
        return leftValue + " " + operator + " " + rightValue;
    }
}
