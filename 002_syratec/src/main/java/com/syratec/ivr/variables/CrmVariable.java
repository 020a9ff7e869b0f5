/*
 * Variable bound to a contact field. It keeps the field's CRM data type, its restrictions and its
 * current database-format text locally. It mirrors each change into the CDR session's AMP_FIELDS
 * map, keyed by the raw field name. Conversion and validation come from CrmDataTypeVariable; this
 * class only supplies the storage.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.datatype.common.DataTypeUtils;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.SecureValue;
import com.syratec.inf.cdr.interfaces.CallAttachedData;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CrmVariable extends CrmDataTypeVariable {

    private CRMFieldDataType crmType;

    private Collection<CRMFieldRestrictionValue> rest;

    private String crmDataTypeValue;

    private String rawFieldName;

    public CrmVariable(String rawFieldName, String description, CRMFieldDataType crmType,
                       Collection<CRMFieldRestrictionValue> rest, int attributes, PhoneUtils.NumberFormat nmf) {
        // The variable name gets a "Contact." prefix, and attribute bit 2 is always set on top of
        // the given attributes.
        super("Contact." + rawFieldName, description, TypeUtils.getRelativeIvrDataType(crmType, rest), attributes | 2, nmf);
        this.crmType = crmType;
        // Restrictions are copied into an unmodifiable list, so later changes to the caller's
        // collection do not affect this variable.
        this.rest = Collections.unmodifiableCollection(new ArrayList<CRMFieldRestrictionValue>(rest));
        this.rawFieldName = rawFieldName;
    }

    @Override
    public Object clone() {
        CrmVariable c = new CrmVariable(rawFieldName, description, crmType, rest, attributes, nmf);
        if (crmDataTypeValue != null) {
            c.crmDataTypeValue = crmDataTypeValue;
        }
        c.typePreserver = typePreserver;
        c.session = session;
        return c;
    }

    /**
     * {@inheritDoc}
     * <p>Delegates to the superclass implementation.
     *
     * @param o the Object to be compared with this object.
     * @see java.lang.Object#hashCode()
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * {@inheritDoc}
     * <p>Delegates to the superclass implementation.
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public CRMFieldDataType getCrmDataType() {
        return crmType;
    }

    public boolean isRequired() {
        return DataTypeUtils.hasRestrictionValue(rest, CRMFieldRestrictionType.REQUIRED);
    }

    @Override
    protected SecureValue getCrmDataValue() {
        // The stored text is always reported as not secure.
        return SecureValue.create(false, crmDataTypeValue);
    }

    @Override
    protected Collection<CRMFieldRestrictionValue> getCrmRestrictions() {
        return rest;
    }

    @Override
    protected void saveCrmDataValue(String newValue) {
        // The local copy is updated before the CDR write, so the value stays readable even when no
        // session is set.
        crmDataTypeValue = newValue;
        saveToCdr(newValue);
    }

    private final void saveToCdr(String newValue) {
        // Any Exception, including the missing-session error from checkCdrSession, is swallowed,
        // so saving the value does not fail because of the CDR write.
        try {
            // save value in CDR
            checkCdrSession();
            // modified CAV Map
            Map<String, String> ampFields = (Map<String, String>) session.getCallAttachedData(CallAttachedData.AMP_FIELDS);
            if (ampFields != null) {
                // Edits to an existing map happen under its monitor; a null value removes the
                // field's entry.
                synchronized (ampFields) {
                    if (newValue == null) {
                        ampFields.remove(rawFieldName);
                    } else {
                        ampFields.put(rawFieldName, newValue);
                    }
                }
            } else {
                // When no map exists yet, one is created only for a non-null value; clearing then
                // needs nothing.
                if (newValue != null) {
                    ampFields = new HashMap<String, String>();
                    ampFields.put(rawFieldName, newValue);
                    session.setCallAttachedData(CallAttachedData.AMP_FIELDS, ampFields);
                }
            }
        } catch (Exception ignored) {
            // failures while updating the CDR are ignored
        }
    }
}
