/*
 * JAXB-bound assignment of a value to a script variable, in one of two forms chosen by isFunction.
 * One form holds a constant ValueHolder. The other holds a function Signature with argument
 * holders and an optional JSFunction. getDeepCopy clones the holders but shares the signature and
 * the JSFunction with the original.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.functions.JSFunction;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AssignmentPair {

    public String variableName;

    public boolean isFunction;

    public ValueHolder constant;

    public Signature function;

    /**
     * Written as an ID reference, so this JSFunction must also appear with an XML ID in the same
     * document.
     */
    @XmlIDREF
    public JSFunction jsFunction;

    public List<ValueHolder> functionArgs = new ArrayList<ValueHolder>();

    /**
     * No-arg constructor for JAXB. It leaves isFunction false and functionArgs as an empty list.
     */
    protected AssignmentPair() {
    }

    public AssignmentPair(String varName, Signature funcSignature, List<ValueHolder> args) {
        this(varName, funcSignature, args, null);
    }

    /**
     * Custom function constructor.
     */
    public AssignmentPair(String varName, Signature funcSignature, List<ValueHolder> args, JSFunction jsFunction) {
        isFunction = true;
        function = funcSignature;
        this.jsFunction = jsFunction;
        variableName = varName;
        // Stores the caller's list itself, not a copy, so later changes to args show up here.
        functionArgs = args;
    }

    public AssignmentPair(String varName, ValueHolder constant) {
        isFunction = false;
        variableName = varName;
        this.constant = constant;
    }

    @Override
    public String toString() {
        if (isFunction) {
            StringBuilder sb = new StringBuilder();
            sb.append(variableName);
            sb.append(" = ");
            sb.append(function.toString());
            sb.append(" (args: ");
            for (ValueHolder vh : functionArgs) {
                sb.append(vh.toString()).append(", ");
            }

            // Replaces the trailing ", " after the last argument with ")". With no arguments it
            // replaces ": " instead, giving "x = f (args)".
            sb.replace(sb.length() - 2, sb.length(), ")");

            return sb.toString();
        }

        return variableName + " = " + constant;
    }

    public AssignmentPair getDeepCopy() {
        if (!isFunction) {
            // A null constant stays null in the copy and is not cloned.
            return new AssignmentPair(variableName, constant == null ? null : (ValueHolder) constant.clone());
        }

        ArrayList<ValueHolder> col = new ArrayList<ValueHolder>(functionArgs.size());
        for (ValueHolder v : functionArgs) {
            col.add((ValueHolder) v.clone());
        }
        return new AssignmentPair(variableName, function, col, jsFunction);
    }
}
