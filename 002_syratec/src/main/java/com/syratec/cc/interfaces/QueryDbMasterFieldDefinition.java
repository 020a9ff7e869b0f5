/*
 * Describes a built-in record field by a fixed id, a label and its CRM data type;
 * QueryStaticDefinitions lists these and looks up a type by id.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CRMFieldDataType;

public class QueryDbMasterFieldDefinition {
    private long id;
    private String label;
    private CRMFieldDataType dataType;

    QueryDbMasterFieldDefinition(long id, String label, CRMFieldDataType dataType) {
        this.id = id;
        this.label = label;
        this.dataType = dataType;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public CRMFieldDataType getDataType() { return dataType; }
}
