package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.CRMFieldRestrictionValue;

import java.util.Collection;

/**
 * What every description of a contact field tells: its kind, data type and restrictions.
 */
public interface CRMFieldInfoBase {

    CRMFieldType getFieldType();

    CRMFieldDataType getDataType();

    CrmMappedContentType getMappedContentType();

    /**
     * Nothing here checks these against getDataType().getValidRestrictions().
     */
    Collection<CRMFieldRestrictionValue> getRestrictions();
}
