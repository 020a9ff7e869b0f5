/*
 * Mutable holder for one row of a function-argument table: a Long position, a type label and the
 * CriteriaField chosen for that position. The constructor assigns all three through the setters,
 * and toString delegates to FieldAppender.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.util.FieldAppender;

class FunctionArgument {

    /**
     * Key into ConditionDialogModel.getParams(); the table shows this value plus one.
     */
    private Long index;

    private String type;

    private CriteriaField value;

    public FunctionArgument(Long index, String type, CriteriaField value) {
        setIndex(index);
        setType(type);
        setValue(value);
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public Long getIndex() {
        return index;
    }
    
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setValue(CriteriaField value) {
        this.value = value;
    }

    public CriteriaField getValue() {
        return value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
