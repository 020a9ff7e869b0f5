/*
 * Holds the operand of an IVR step, which is either a constant Value or the name of a variable,
 * with a flag choosing which one is in use. getSelectedValue returns the chosen side, so callers
 * get a Value or a String depending on the flag. The class binds to XML through its fields, and
 * clone copies the constant through Value.clone.
 */
package com.syratec.ivr.variables;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement
public class ValueHolder
        implements Cloneable
{
    /**
     * Decides which of the other two fields counts; the one-argument constructors set the unused
     * field to null, but the three-argument constructor accepts any combination.
     */
    private final boolean isVarSelected;

    @XmlElementRef
    private final Value constantValue;
    private final String variableName;

    /**
     * No-argument form for XML binding; it yields a constant holder with no constant.
     */
    private ValueHolder()
    {
        this( null, null, false );
    }

    public ValueHolder( Value constant )
    {
        this.constantValue = constant;
        this.variableName = null;
        this.isVarSelected = false;
    }

    public ValueHolder( String varName )
    {
        this.constantValue = null;
        this.variableName = varName;
        this.isVarSelected = true;
    }

    public ValueHolder( Value constantValue, String variableName, boolean isVariableSelected )
    {
        this.isVarSelected = isVariableSelected;
        this.constantValue = constantValue;
        this.variableName = variableName;
    }

    public ValueHolder( ValueHolder valueHolder )
    {
        this( valueHolder.constantValue, valueHolder.variableName, valueHolder.isVarSelected );
    }

    /**
     * Returns variableName, a String, when the flag is set, and otherwise constantValue, so
     * callers must check isVariableSelected before casting.
     */
    public Object getSelectedValue()
    {
        return this.isVarSelected ? this.variableName : this.constantValue;
    }

    public boolean isVariableSelected()
    {
        return this.isVarSelected;
    }

    public Value getConstantValue()
    {
        return this.constantValue;
    }

    public String getVariableName()
    {
        return this.variableName;
    }

    @Override
    public String toString()
    {
        if ( this.isVarSelected )
        {
            return "Variable " + this.variableName;
        }
        return "Constant " + this.constantValue;
    }

    @Override
    public Object clone()
    {
        // The constant is cloned while the name string is shared, which is enough because String
        // is immutable.
        return new ValueHolder( this.constantValue == null ? null : (Value) this.constantValue.clone(), this.variableName, this.isVarSelected );
    }

    /**
     * Uses all three fields, as equals does; 1231 and 1237 are the values Boolean.hashCode gives
     * for true and false.
     */
    public int hashCode()
    {
        int PRIME = 31;
        int result = 1;
        result = PRIME * result + ( this.constantValue == null ? 0 : this.constantValue.hashCode() );
        result = PRIME * result + ( this.isVarSelected ? 1231 : 1237 );
        result = PRIME * result + ( this.variableName == null ? 0 : this.variableName.hashCode() );
        return result;
    }

    public boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        if ( obj == null )
        {
            return false;
        }
        // Compares exact classes, so a subclass instance never equals a plain ValueHolder.
        if ( getClass() != obj.getClass() )
        {
            return false;
        }
        ValueHolder other = (ValueHolder) obj;
        if ( this.constantValue == null )
        {
            if ( other.constantValue != null )
            {
                return false;
            }
        }
        else if ( !this.constantValue.equals( other.constantValue ) )
        {
            return false;
        }
        if ( this.isVarSelected != other.isVarSelected )
        {
            return false;
        }
        if ( this.variableName == null )
        {
            if ( other.variableName != null )
            {
                return false;
            }
        }
        else if ( !this.variableName.equals( other.variableName ) )
        {
            return false;
        }
        return true;
    }
}
