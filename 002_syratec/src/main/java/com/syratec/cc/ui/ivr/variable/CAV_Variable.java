/*
 * Adapts a CAVFullValue into the IVRVariable model. Its context comes from the system id of its
 * CAV group. Its name joins the group name and the variable name. Its type is derived from the CAV
 * type and field restrictions. It never holds a value of its own, and getValue returns null.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.cav.CAVValueUtils;
import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.ui.common.CAVTranslator;
import com.syratec.ivr.common.IvrScriptUtils;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.TypeUtils;
import com.syratec.ivr.variables.Value;

class CAV_Variable extends IVRVariable {

    /**
     * Joins the group name and the variable name in getName: with group G and variable v the name
     * is "G.v", which is also the key passed to the writability check in isReadOnly.
     */
    private static final char CAV_NAME_DELIMITER = '.';
    private final CAVFullValue variable;

    CAV_Variable(CAVFullValue variable) {
        // The context is computed by a static method because nothing on this instance may be used
        // before super returns. A group system id outside the mapped set makes construction throw
        // IllegalArgumentException.
        super(GET_CONTEXT(variable));
        this.variable = variable;
    }

    CAVFullValue getVariable() {
        return variable;
    }

    @Override
    public Type getType() {
        // The IVR error-code system variable is reported as ERROR here, but getAssignableType
        // reports INTEGER for it, so callers asking what may be assigned to it get INTEGER.
        if (variable.isTheSame(SystemCAVGroup.IVR_ERROR_CODE))
            return Type.ERROR;
        return TypeUtils.getRelativeIvrDataType(variable.getType(),variable.getFieldRestrictions());
    }

    @Override
    public Type getAssignableType() {
        if (variable.isTheSame(SystemCAVGroup.IVR_ERROR_CODE))
            return Type.INTEGER;

        return getType();
    }

    @Override
    public Value getValue() {
        // the CAV value is not loaded here
        return null;
    }

    @Override
    public String getDescription() {
        return CAVTranslator.translate(variable);
    }

    @Override
    public String getName() {
        return variable.getCavGroup().getName() + CAV_NAME_DELIMITER + variable.getName();
    }

    @Override
    public Boolean isReadOnly() {
        // Non-system variables are never read-only. A system variable is read-only unless
        // IvrScriptUtils reports its "group.name" as writable for IVR.
        return variable.isSystem() ? !IvrScriptUtils.isSystemCavVariableWritableForIvr(getName()) : false;
    }

    // maps the system id of the variable's CAV group to a context; user groups have no system id
    @SuppressWarnings("null")
    private static final Context GET_CONTEXT(CAVFullValue variable) {
        // A null id means a user-defined group. Any other id must be one of the five listed;
        // otherwise IllegalArgumentException is thrown.
        Long groupId = CAVValueUtils.getCAVGroupSystemId(variable);
        if (groupId == null)
            return Context.CAV_USER;
        else if (groupId.equals(-3L))
            return Context.CAV_AGENT;
        else if (groupId.equals(-1L))
            return Context.CAV_CALL;
        else if (groupId.equals(-4L))
            return Context.CAV_IVR;
        else if (groupId.equals(-2L))
            return Context.CAV_CUSTOMER;
        else if (groupId.equals(-5L))
            return Context.CAV_OMNI;
        else
            throw new IllegalArgumentException();
    }

    @Override
    public boolean isSecure() {
        return variable.isSecure();
    }

    @Override
    public String toString() {
        return "CAV_Variable [variable=" + getName() + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Equality and hash depend only on the wrapped CAV value and not on the context, which
        // this class derives from that same value anyway.
        result = prime * result + ((this.variable == null) ? 0 : this.variable.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof CAV_Variable))
            return false;
        CAV_Variable other = (CAV_Variable) obj;
        if (this.variable == null) {
            if (other.variable != null)
                return false;
        } else if (!this.variable.equals(other.variable))
            return false;
        return true;
    }
}
