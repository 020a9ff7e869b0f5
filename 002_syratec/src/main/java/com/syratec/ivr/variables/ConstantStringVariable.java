package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * This class is used for NON-modifiable variables representing inner static
 * Strings and used to refer to this Strings by them
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConstantStringVariable extends Variable {

    /**
     * Private no-argument constructor, usable only by reflection-based frameworks.
     */
    private ConstantStringVariable() {
    }

    /**
     * Creates ONLY constant String-type variable based on {@link com.syratec.ivr.variables.StringValue}
     *
     * @param name        The variable name
     * @param description The variable description
     * @param value       the initial value
     */
    public ConstantStringVariable(String name, String description, String value) {
        // The value is always created non-secure. The attributes value is 1.
        super(name, description, new StringValue(false, value), 1);
    }

    /**
     * Defines variable by constant string value
     *
     * @param value string to set to the variable value
     */
    public void init(String value) {
        // This replaces the value directly, bypassing assign, which always throws. It is the only
        // way to change the constant after it is built.
        this.value = new StringValue(false, value);
    }

    /**
     * Will result in UnsupportedOperationException as this variable cannot be changed.
     * {@inheritDoc}
     *
     * @throws UnsupportedOperationException return attempt to change non-modifiable constant
     */
    @Override
    public void convertFromSecureValue(SecureValue arg) {
        throw new UnsupportedOperationException("Cannot modify default variable");
    }

    /**
     * Will throw 'UnsupportedOperationException' exception to forbid change non-modifiable constant variable.
     *
     * @throws UnsupportedOperationException return attempt to change non-modifiable constant
     */
    @Override
    public void assign(Value arg) {
        throw new UnsupportedOperationException("Cannot modify default variable");
    }

    /**
     * Creates new clone of this CONSTANT Variable
     *
     * @return a new clone of this variable.
     */
    @Override
    public Object clone() {
        // This cast assumes the value is still a StringValue, as every constructor and init
        // create. A null state is carried over to the clone.
        Variable v = new ConstantStringVariable(name, description, ((StringValue) value).getValue());
        if (isNull())
            v.assignNull();
        return v;
    }

}
