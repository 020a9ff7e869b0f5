/*
 * Holds one editable pairing of a system update field with the value holder that feeds it; the
 * assignment editor changes both parts in place, and the table shows each item as a row.
 */
package com.syratec.cc.ui.ivr.modules.updatesysinfo;

import com.syratec.ivr.modules.data.SystemUpdateData;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.FieldAppender;

/**
 * Represents assignment of particular value from the variable to the
 * parameter of system module.
 */
final class AssignmentItem {

    private SystemUpdateData.SystemUpdateField field;
    private ValueHolder value;

    public AssignmentItem(SystemUpdateData.SystemUpdateField field, ValueHolder value) {
        this.field = field;
        this.value = value;
    }

    public SystemUpdateData.SystemUpdateField getField() {
        return field;
    }

    public void setField(SystemUpdateData.SystemUpdateField field) {
        this.field = field;
    }

    public ValueHolder getValue() {
        return value;
    }

    public void setValue(ValueHolder value) {
        this.value = value;
    }

    /**
     * The text comes from FieldAppender; it appears, for example, when editAssignmentItem logs the
     * item it edits.
     */
    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
