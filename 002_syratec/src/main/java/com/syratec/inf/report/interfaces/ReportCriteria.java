package com.syratec.inf.report.interfaces;

import java.io.Serializable;

/**
 * A criterion of a report: its name, kinds, and the value chosen for the run (a
 * {@link TimeCriteria}, a list of ids or a text, by kind).
 */
public class ReportCriteria implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final CriteriaType type;
    private final RepFieldType fieldType;
    /**
     * The only field that can change; it is null until a value is chosen. The value must itself be
     * serializable for the criterion to be serialized.
     */
    private Object currentValue;

    public ReportCriteria(String name, CriteriaType type, RepFieldType fieldType) {
        this.name = name;
        this.type = type;
        this.fieldType = fieldType;
    }

    public String getName() {
        return name;
    }

    public CriteriaType getType() {
        return type;
    }

    public RepFieldType getFieldType() {
        return fieldType;
    }

    public Object getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Object currentValue) {
        this.currentValue = currentValue;
    }
}
