package com.syratec.cc.ui;

import com.syratec.cc.ui.common.CRMFieldTranslator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;

/**
 * A contact field as lists show it: system fields by their title, custom fields by name.
 */
public class ViewedCRMField {

    private final CRMFieldInfoLight field;

    public ViewedCRMField(CRMFieldInfoLight field) {
        this.field = field;
    }

    public CRMFieldInfoLight getField() {
        return field;
    }

    /** The field's stored name, which lookups use. */
    public String getName() {
        return field.getName();
    }

    /** The name shown to the user. */
    public String getTitle() {
        // Only system fields are translated. Custom fields show their stored name.
        return field.getFieldType() == CRMFieldType.SYSTEM
                ? CRMFieldTranslator.getInstance().getFieldTitle(field.getName()) : field.getName();
    }

    @Override
    public String toString() {
        // Lists and combo boxes that render through toString show the title.
        return getTitle();
    }
}
