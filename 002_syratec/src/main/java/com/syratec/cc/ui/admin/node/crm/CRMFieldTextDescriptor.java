/*
 * Binds a text-based TypedComponent to one named field of a CRMRecordValue. updateEditor copies
 * the record value into the editor, and updateRecord copies the editor text back, removing the
 * attribute when the text is blank. getText and getRecordText are the hooks that subclasses
 * override to convert values in each direction.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;

public class CRMFieldTextDescriptor implements CRMFieldDescriptor {
    private static final Logger LOG = new Logger(CRMFieldTextDescriptor.class);
    private final String fieldName;
    
    private final TypedComponent editor;
    private final CRMRecordValue crmRecord;

    public CRMFieldTextDescriptor(String fieldName, TypedComponent editor, CRMRecordValue crmRecord, Component parentComponent) {
        this.fieldName = fieldName;
        this.editor = editor;
        this.crmRecord = crmRecord;
        // Runs while a subclass is still being constructed, so any overridden hook sees that
        // subclass's fields still unset here.
        updateEditor();
    }
    
    @Override
    public String getFieldName() {
        return fieldName;
    }
    
    @Override
    public Component getEditor() {
        return editor.getComponent();
    }
    
    @Override
    public void updateEditor() {
        String value = getRecordText();
        // A missing field leaves the editor as it is. A value the editor rejects is logged and not
        // rethrown, so one bad stored value does not stop the dialog from filling.
        if (value != null) {
            try {
                editor.setText(value);
            } catch (Exception e) {
                LOG.warn("CRM Record field " + fieldName + " has invalid value: " + value, e);
            }
        }
    }
    
    @Override
    public void updateRecord() throws TypeException {
        String value = getText();
        LOG.trace("going to set field \"" + fieldName + "\" to \"" + value + "\"");
        // Blank text deletes the key from the attributes rather than storing an empty value.
        if (StrUtils.isBlank(value)) {
            crmRecord.getAttributes().remove(fieldName);
        } else {
            crmRecord.setField(fieldName, value);
        }
    }
    
    @Override public String toString() { return FieldAppender.objectToString(this); }

    protected String getText() throws TypeException {
        return editor.getText();
    }

    protected String getRecordText() {
        return crmRecord.getField(fieldName);
    }
}
