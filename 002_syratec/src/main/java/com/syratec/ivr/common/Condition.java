/*
 * JAXB-bound comparison between a left and a right ValueHolder, using one of six ComparisonType
 * kinds. Its ConditionOperand is written as the joinMode element. clone copies both operands
 * through ValueHolder.clone and shares the enum and operand values. getVariablesInUse reports
 * which operands name a variable.
 */
package com.syratec.ivr.common;

import com.syratec.expression.ConditionOperand;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Condition implements Cloneable{

    public enum ComparisonType {
        EQUALS,
        LESS_THAN,
        MORE_THAN,
        LIKE,
        REGEXP,
        IS_NULL
    }

    public ComparisonType comparisonType;
     @XmlElement(name="joinMode")
    public ConditionOperand conditionOperand;
    public ValueHolder rightOperand;
    public ValueHolder leftOperand;

    public Condition() {}

    public Condition(ValueHolder leftOperand, ValueHolder rightOperand, ComparisonType comparisonType, ConditionOperand conditionOperand) {
        this.leftOperand = leftOperand;
        this.rightOperand = rightOperand;
        this.comparisonType = comparisonType;
        this.conditionOperand = conditionOperand;
    }

    /**
     * Null operands stay null in the copy.
     */
    public Object clone() {
        return new Condition(
                (leftOperand != null) ? (ValueHolder)leftOperand.clone() : null,
                (rightOperand != null) ? (ValueHolder)rightOperand.clone() : null,
                comparisonType, conditionOperand);
    }

    /**
     * Returns the names of the variables that the left and right operands refer to.
     */
    public Collection<String> getVariablesInUse() {
        Collection<String> result = null;

        // An operand counts only when it is present, set to variable mode and has a non-null name.
        if(leftOperand != null && leftOperand.isVariableSelected() && leftOperand.getVariableName() != null) {
            result = new ArrayList<String>(2);
            result.add(leftOperand.getVariableName());
        }

        if(rightOperand != null && rightOperand.isVariableSelected() && rightOperand.getVariableName() != null) {
            if(result == null) {
                result = new ArrayList<String>(1);
            }
            result.add(rightOperand.getVariableName());
        }

        // For left variable a and a constant right operand the result is [a]. With both variables
        // it is [a, b]. With neither it is the shared immutable empty list, so callers must not
        // add to it.
        return (result == null) ? Collections.<String>emptyList() : result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the left and right operands separated by a space, then the join operand if it is
        // set. comparisonType is not included, and null operands print as null.
        sb.append(leftOperand).append(' ').append(rightOperand);
        if(conditionOperand != null) {
            sb.append(' ').append(conditionOperand);
        }
        return sb.toString();
    }
}
