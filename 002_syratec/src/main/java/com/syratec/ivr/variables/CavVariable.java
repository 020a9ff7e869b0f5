/*
 * Variable whose value lives in the CDR session as a call-attached variable keyed by the CAV's id,
 * not in a local field. Reads and writes go through getCrmDataValue and saveCrmDataValue, which
 * the CrmDataTypeVariable base uses for conversion and validation. Because of this, setCdrSession
 * must be called before any value access. Name, description and attributes are fixed at
 * construction, and their setters throw.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.Collection;

public class CavVariable extends CrmDataTypeVariable {

    private CAVFullValue cavFullValue;

    public CavVariable(String name, String description, CAVFullValue cavValue, int attributes,
            PhoneUtils.NumberFormat nmf) {
        // The IVR-side type is derived from the CAV's CRM data type and field restrictions, so the
        // base creates a matching empty value.
        super(name, description, TypeUtils.getRelativeIvrDataType(cavValue.getType(),
                cavValue.getFieldRestrictions()), attributes, nmf);
        this.cavFullValue = cavValue;
    }

    public boolean isSecure() {
        return cavFullValue != null ? cavFullValue.isSecure() : super.isSecure();
    }

    @Override
    public Object clone() {
        // The copy shares the same CAV descriptor, session and type preserver; no value is copied
        // because the session holds it.
        CavVariable c = new CavVariable(name, description, cavFullValue, attributes, nmf);
        c.session = session;
        c.typePreserver = typePreserver;
        return c;
    }

    @Override
    public boolean isNull() {
        // Checks the session first, so a variable without a session reports null instead of
        // throwing from checkCdrSession.
        return session == null || SecureValue.isNull(getCrmDataValue());
    }

    @Override
    public void setName(String name) {
        throw new UnsupportedOperationException("Cannot modify CAV variable's name");
    }

    @Override
    public void setDescription(String description) {
        throw new UnsupportedOperationException("Cannot modify CAV variable's description");
    }

    @Override
    public void setAttributes(int attributes) {
        throw new UnsupportedOperationException("Cannot modify CAV variable's attributes");
    }

    @Override
    public boolean isCav() {
        return true;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append('{');
        result.append("{name=" + name + "}");
        result.append("{description=" + description + "}");
        result.append("{value=");
        // Without a session, getValue would throw through checkCdrSession, so the value is printed
        // as NULL directly.
        if (session == null) {
            result.append("NULL");
        } else {
            result.append(isNull() ? "NULL" : getValue());
        }
        result.append('}');
        return result.toString();
    }

    /**
     * {@inheritDoc}
     * <p>Delegates to the superclass implementation.
     *
     * @param o the Object to be compared with this object.
     * @see Object#hashCode()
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
        return cavFullValue.getType();
    }

    @Override
    protected SecureValue getCrmDataValue() {
        checkCdrSession();
        return session.getCallAttachedVariable(cavFullValue.getCavId());
    }

    @Override
    protected Collection<CRMFieldRestrictionValue> getCrmRestrictions() {
        return cavFullValue.getFieldRestrictions();
    }

    @Override
    protected void saveCrmDataValue(String newValue) {
        checkCdrSession();
        // The stored value is wrapped with the CAV's own secure flag, not the flag of the value
        // being assigned.
        session.setCallAttachedVariable(cavFullValue.getCavId(), SecureValue.create(cavFullValue.isSecure(), newValue));
    }
}
