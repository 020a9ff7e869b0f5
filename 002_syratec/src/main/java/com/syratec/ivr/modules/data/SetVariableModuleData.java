/*
 * Holds the list of assignments for a Set Variable module. validate checks, in order: that the
 * list is not empty, that every JS-signature function has been resolved to a JSFunction, and, when
 * a script is given, that every referenced variable exists in it. getVariablesInUse gathers target
 * variables and the variables read by each assignment. The copy constructor deep-copies each pair.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.functions.JSSignature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Defines data structure for Set Variable IVR module.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SetVariableModuleData extends ModuleData {
    public List<AssignmentPair> expressions = new  ArrayList<AssignmentPair> ();

    public SetVariableModuleData() {
    }

    public SetVariableModuleData(SetVariableModuleData other) {
        super(other);

        // Every pair goes through getDeepCopy, so editing a copy's assignments leaves the
        // original's unchanged.
        expressions = new ArrayList<AssignmentPair>(other.expressions.size());
        for (AssignmentPair pair : other.expressions) {
            expressions.add(pair.getDeepCopy());
        }
    }

    @Override public String toString() {
        return "expressions=" + expressions;
    }

    /**
     * Carries the unresolved function's name for callers, taken from the JSSignature's string
     * name.
     */
    public static class UnknownJSFunctionException extends ModuleDataException {
        final String functionName;

        public UnknownJSFunctionException(String functionName) {
            this.functionName = functionName;
        }

        public String getFunctionName() {
            return functionName;
        }
    }

    public static class SetVariableListIsEmptyException extends ModuleDataException {
    }

    /**
     * A null list is treated as empty. The order of checks decides which exception surfaces first
     * when several problems exist.
     */
    @Override public void validate(IVRScript owner) throws ModuleDataException {
        if (expressions == null || expressions.isEmpty()) {
            throw new SetVariableListIsEmptyException();
        }
        for (AssignmentPair pair : expressions) {
            // Only function assignments whose signature is a JSSignature need a resolved
            // jsFunction. Assignments with other kinds of function pass this check.
            if (pair.isFunction && (pair.function instanceof JSSignature) && (pair.jsFunction == null)) {
                throw new UnknownJSFunctionException(((JSSignature)pair.function).getStringName());
            }
        }

        if (owner != null) {
            for (String s : getVariablesInUse()) {
                if (!owner.hasVariable(s)) {
                    throw new VariableDoesNotExistException(s);
                }
            }
        }
    }

    /**
     * Collects names in a HashSet, so duplicates collapse and the order is unspecified. For each
     * pair it adds the target name, then either the variable-backed function arguments or the
     * variable-backed constant, depending on isFunction.
     */
    @Override public Collection<String> getVariablesInUse() {
        Set<String> result = new HashSet<String>();
        for (AssignmentPair ap : expressions) {
            if (ap.variableName != null) {
                result.add(ap.variableName);
            }
            if (ap.isFunction) {
                for (ValueHolder vh : ap.functionArgs) {
                    if (vh.isVariableSelected() && (vh.getVariableName() != null)) {
                        result.add(vh.getVariableName());
                    }
                }
            } else {
                if (ap.constant != null && ap.constant.isVariableSelected() && (ap.constant.getVariableName() != null)) {
                    result.add(ap.constant.getVariableName());
                }
            }
        }
        return result;
    }

    /**
     * Matches against the resolved jsFunction's id only. Pairs without a resolved function never
     * match.
     */
    @Override public boolean isFunctionInUse(String functionId) {
        for (AssignmentPair pair : expressions) {
            if ((pair.jsFunction != null) && pair.jsFunction.getId().equals(functionId)) {
                return true;
            }
        }
        return false;
    }
}
