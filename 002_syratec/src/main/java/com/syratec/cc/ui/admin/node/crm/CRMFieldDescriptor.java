/*
 * One CRM field's label, its editor component, and syncing between editor and record in both
 * directions.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.ui.common.crmfieldtype.TypeException;

import java.awt.Component;

public interface CRMFieldDescriptor {
    String getFieldName();
    Component getEditor();
    void updateEditor();
    void updateRecord() throws TypeException;
}
