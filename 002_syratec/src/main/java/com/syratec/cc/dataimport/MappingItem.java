/*
 * Links a source field, which can be replaced, to a CRM field name.
 */
package com.syratec.cc.dataimport;

public interface MappingItem {

    SourceField getSourceField();

    void setSourceField(SourceField sourceField);

    String getCrmFieldName();

}
