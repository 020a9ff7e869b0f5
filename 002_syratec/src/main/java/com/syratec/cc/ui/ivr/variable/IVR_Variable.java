package com.syratec.cc.ui.ivr.variable;

import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;

import java.util.Set;

/**
 * Wraps a script variable as an IVR variable; the context follows the variable's attributes
 * (user, CRM or system).
 */
class IVR_Variable extends IVRVariable {

    private final Variable variable;

    IVR_Variable(Variable variable) {
        // The context is computed by a static method because super must run before this instance,
        // and its field, exist.
        super(GET_CONTEXT(variable));
        this.variable = variable;
    }

    Variable getVariable() {
        return variable;
    }

    @Override
    public Type getType() {
        return variable.getType();
    }

    /**
     * An integer may be assigned to an error code variable.
     */
    @Override
    public Type getAssignableType() {
        // An ERROR variable takes integer assignments; every other type takes only its own.
        return getType() == Type.ERROR ? Type.INTEGER : getType();
    }

    @Override
    public Value getValue() {
        return variable.getValue();
    }

    @Override
    public String getDescription() {
        return variable.getDescription();
    }

    @Override
    public String getName() {
        return variable.getName();
    }

    /**
     * System variables are set by the IVR only.
     */
    @Override
    public Boolean isReadOnly() {
        // Bit test: any ATTR_SYSTEM variable is read-only, whatever other attribute bits it
        // carries.
        return (variable.getAttributes() & Variable.ATTR_SYSTEM) != 0;
    }

    @Override
    public boolean isSecure() {
        return variable.isSecure();
    }

    @Override
    public boolean isInput() {
        return variable.isInput();
    }

    @Override
    public boolean isOutput() {
        return variable.isOutput();
    }

    // the first context of the attributes in declaration order; plain variables count as user ones
    private static Context GET_CONTEXT(Variable variable) {
        Set<Context> contexts = Context.transformScriptVariableAttributesToContext(variable.getAttributes());
        return contexts.isEmpty() ? Context.USER : contexts.iterator().next();
    }

    @Override
    public String toString() {
        return "IVR_Variable [variable=" + getName() + "]";
    }

    @Override
    public int hashCode() {
        // Hash and equality rest on the wrapped Variable, so two wrappers of one variable work as
        // the same map key.
        return variable == null ? 0 : variable.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // An instanceof test, so a subclass instance wrapping the same variable is equal too.
        if (!(obj instanceof IVR_Variable))
            return false;
        IVR_Variable other = (IVR_Variable) obj;
        return variable == null ? other.variable == null : variable.equals(other.variable);
    }
}
