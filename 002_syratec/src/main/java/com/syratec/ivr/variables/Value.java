/*
 * Base of every IVR variable value: it carries the secure flag and declares assignment,
 * comparison, type, visitor dispatch and string form for subclasses to implement. Its conversion
 * hooks throw TypeCastException unless a subclass overrides them, and clone, toString and equality
 * are built on these members.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType( XmlAccessType.FIELD )
public abstract class Value
        implements Serializable, Cloneable
{
    private static final long serialVersionUID = 5425801548726123266L;

    /**
     * Excluded from XML binding, so an unmarshalled value keeps the false it gets at construction.
     */
    @XmlTransient
    protected boolean secure = false;

    protected Value()
    {
        this.secure = false;
    }

    public boolean isSecure()
    {
        return this.secure;
    }

    public abstract Value assign( Value value )
            throws VariableException;

    public abstract Value assign( boolean secureStatus, String value )
            throws VariableException;

    public abstract int compareTo( Value other )
            throws VariableException;

    public abstract Type getType();

    public abstract void accept( ValueVisitor visitor );

    public abstract String convertToString();

    /**
     * These default conversions refuse; a subclass overrides only the targets it can represent,
     * and TypeUtils calls them directly.
     */
    protected long toLong()
            throws TypeCastException
    {
        throw new TypeCastException( "Cannot convert " + getClass().getSimpleName() + " to Integer" );
    }

    protected BigDecimal toBigDecimal()
            throws TypeCastException
    {
        throw new TypeCastException( "Cannot convert " + getClass().getSimpleName() + " to Numeric" );
    }

    protected int[] toDate()
            throws TypeCastException
    {
        throw new TypeCastException( "Cannot convert " + getClass().getSimpleName() + " to Date" );
    }

    protected int[] toTime()
            throws TypeCastException
    {
        throw new TypeCastException( "Cannot convert " + getClass().getSimpleName() + " to Time" );
    }

    @Override
    public Object clone()
    {
        try
        {
            // Copies by creating a new instance of the runtime class through its no-argument
            // constructor and assigning this value into it.
            return ( (Value) getClass().newInstance() ).assign( this );
        }
        catch ( Exception e )
        {
        }
        return new Object();
    }

    @Override
    public String toString()
    {
        // The value text goes through SecureValue.create with this value's secure flag, not as the
        // raw string.
        return "{type=" + getType().getLogName() + "}{value=" + SecureValue.create( this.secure, convertToString() ) + "}";
    }

    public boolean equals( Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !( o instanceof Value ) )
        {
            return false;
        }
        Value other = (Value) o;
        // canEqual lets a subclass refuse equality with other classes while keeping the check
        // symmetric; at this level only the secure flag is compared.
        if ( !other.canEqual( this ) )
        {
            return false;
        }
        if ( isSecure() != other.isSecure() )
        {
            return false;
        }
        return true;
    }

    protected boolean canEqual( Object other )
    {
        return other instanceof Value;
    }

    public int hashCode()
    {
        // Hashes only the secure flag, matching equals: 1*59+79 = 138 when secure and 1*59+97 =
        // 156 otherwise.
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + ( isSecure() ? 79 : 97 );
        return result;
    }
}
