/*
 * Holds one function argument: its fixed type plus both a constant text and a variable, with a
 * flag that says which one counts as the argument's value.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Type;

public class FunctionArg {
    private final Type type;
    private boolean isVariable;
    private String constant;
    private IVRVariable variable;
    
    public FunctionArg(Type type, String constant, IVRVariable variable, boolean isVariable) {
        this.type = type;
        this.constant = constant;
        this.variable = variable;
        this.isVariable = isVariable;
    }
    
    public Type getType() {
        return type;
    }
    
    /**
     * Turning on variable mode drops a stored variable whose type differs from the argument's
     * type. Switching back to constant mode keeps both stored values.
     */
    public void setIsVariable(boolean isVariable) {
        this.isVariable = isVariable;
        if (isVariable) {
            if (variable != null && type != variable.getType()) {
                variable = null;
            }
        }
    }
    
    public boolean isVariable() {
        return isVariable;
    }
    
    /**
     * Setting either value also switches the mode to match, so an edited constant or variable
     * becomes the active one.
     */
    public void setConstant(String constant) {
        this.constant = constant;
        this.isVariable = false;
    }

    public String getConstant() {
        return constant;
    }
    
    public void setVariable(IVRVariable variable) {
        this.variable = variable;
        this.isVariable = true;
    }
    
    public IVRVariable getVariable() {
        return variable;
    }
}
