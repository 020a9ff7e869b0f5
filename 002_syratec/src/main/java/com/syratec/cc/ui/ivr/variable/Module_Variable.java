/*
 * Presents one ChoiceValue as a read-only string variable in the MODULE context. Name,
 * description, equality and hash all derive from that ChoiceValue, and no value exists before the
 * script runs.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.ui.ivr.modules.menu.ChoiceValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;

/**
 * A value a data-producing module (lookup, query, system info) exposes, offered as a read-only
 * variable named "module:parameter".
 */
public class Module_Variable extends IVRVariable {

    private static final char MODULE_NAME_DELIMITER = ':';

    private final ChoiceValue choiceValue;

    public Module_Variable(ChoiceValue choiceValue) {
        super(Context.MODULE);
        this.choiceValue = choiceValue;
    }

    public ChoiceValue getChoiceValue() {
        return choiceValue;
    }

    @Override
    public Type getType() {
        return Type.STRING;
    }

    /**
     * The value is known only while the script runs.
     */
    @Override
    public Value getValue() {
        return null;
    }

    @Override
    public String getDescription() {
        // Falls back to the raw parameter when no display name is set.
        return choiceValue.getParameterName() != null ? choiceValue.getParameterName() : choiceValue.getParameter();
    }

    @Override
    public String getName() {
        // Joins module name and parameter with a colon: module "Lookup1" and parameter "city" give
        // "Lookup1:city".
        return choiceValue.getModule().getModuleName() + MODULE_NAME_DELIMITER + choiceValue.getParameter();
    }

    @Override
    public Boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public String toString() {
        return "Module_Variable [variable=" + getName() + "]";
    }

    @Override
    public int hashCode() {
        // Two variables over equal choice values are equal, whatever their names.
        return choiceValue.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Module_Variable))
            return false;
        return choiceValue.equals(((Module_Variable) obj).choiceValue);
    }
}
