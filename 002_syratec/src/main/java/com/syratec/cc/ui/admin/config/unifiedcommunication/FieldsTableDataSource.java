/*
 * A table data source that holds a fixed collection of field values. getValues returns that same
 * collection, so edits made through the table show up for any later caller, such as
 * FieldValueController.doSave.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.Collection;

public class FieldsTableDataSource extends BaseAdminTableDataSource<UnifiedCommunicationFieldValue> {

    private final Collection<UnifiedCommunicationFieldValue> values;

    public FieldsTableDataSource(Collection<UnifiedCommunicationFieldValue> values) {
        this.values = values;
    }

    @Override
    public Collection<UnifiedCommunicationFieldValue> getValues() {
        return values;
    }
}
