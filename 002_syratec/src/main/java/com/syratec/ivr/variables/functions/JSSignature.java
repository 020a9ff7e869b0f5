/*
 * Describes a JavaScript function's signature for the XML binding: its return type, its argument
 * types and a name kept in its own field, with null passed to the parent constructor as its name.
 * The text form, the hash code and equality are all built from these three parts.
 */
package com.syratec.ivr.variables.functions;

import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement()
public class JSSignature extends Signature {
    private String functionName;


    protected JSSignature() {

    }

    public JSSignature(Type retType, String name, Collection<Type> args) {
        // The name passed up is null, so functionName is the only place the JS function's name is
        // kept.
        super(retType, null, args); 
        this.functionName = name;
    }

    public String getStringName() {
        return functionName;
    }

    /**
     * Represents signature as text: <code><i>returnType functionName</i>(<i>type [, type]...</i>)</code>.
     *
     * @return signature string representation
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(getReturnType().toString() + " " + functionName + "(");
        Collection<Type> args = getArguments();
        if (!args.isEmpty()) {
            for (Type argType : args) {
                buf.append(argType.toString()).append(", ");
            }
            // Removes the last ", ", so a function f with two arguments gives "R f(A, B)", and one
            // with none gives "R f()".
            buf.setLength(buf.length() - 2);
        }
        buf.append(')');
        return buf.toString();
    }

    /**
     * JS function arguments always have value semantics, never reference semantics.
     *
     * @param index argument index
     * @return always false
     */
    @Override
    public boolean isReference(int index) {
        return false;
    }

    @Override
    public int hashCode() {
        // Derived from the same return type, name and argument text that equals compares.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object another) {
        // Only another JSSignature can be equal; any other object or null gives false.
        if (another == null || !(another instanceof JSSignature)) {
            return false;
        }
        JSSignature as = (JSSignature) another;
        return functionName.equals(as.functionName)
                && returnType.equals(as.returnType)
                && arguments.equals(as.arguments);
    }

}
