/*
 * Shows a CRM field value as a read-only label; the text comes from the supplier at construction
 * and again on each updateEditor call.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.helper.Supplier;

import java.awt.Component;

import javax.swing.JLabel;

final class CRMFieldReadOnlyTextDescriptor implements CRMFieldDescriptor {
    private final String fieldName;
    private final JLabel lblFieldValue;
    private final Supplier<String> fieldValueSupplier;

    CRMFieldReadOnlyTextDescriptor(final String fieldName, Supplier<String> fieldValueSupplier) {
        this.fieldName = fieldName;
        this.fieldValueSupplier = fieldValueSupplier;
        lblFieldValue = new JLabel(fieldValueSupplier.get());
    }

    @Override
    public Component getEditor() {
        return lblFieldValue;
    }
    
    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public void updateEditor() {
        lblFieldValue.setText(fieldValueSupplier.get());
    }

    @Override
    public void updateRecord() {}
    
}
