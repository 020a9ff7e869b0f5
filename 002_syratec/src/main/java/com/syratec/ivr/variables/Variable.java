/*
 * Holds a named, described, typed value with a bit set of attribute flags and a separate null
 * marker, so a variable keeps its type even while it has no value. Writes go through the held
 * Value's assign methods, whose result becomes the stored value; each non-null write clears the
 * null flag and assignNull sets it. getValue hands out a clone and getValueRef the stored object,
 * and both return null while the flag is set. Equality and hashing combine attributes,
 * description, null state, name and value.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.NamedObject;

import java.io.Serializable;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;

/**
 * Holder for a variable: its name, description, value and attribute flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Variable implements Serializable, Cloneable, NamedObject
{
	private static final long serialVersionUID = -323990883758384089L;
	/**
	 * Matched as a whole, a name must start with a word character that is not a digit (a letter or
	 * underscore), followed by any word characters, so "_x9" fits and "9x" does not.
	 */
	public static final Pattern VAR_NAME_PATTERN = Pattern.compile("[\\w&&\\D]+(\\w)*");

	public static final int ATTR_SYSTEM = 1;
	public static final int ATTR_CRM = 1 << 1;
	public static final int ATTR_INTERNAL = 1 << 3;
	public static final int ATTR_USER_PREDEFINED = 1 << 4;
	public static final int ATTR_TTS_ENUMERATION = 1 << 5;

	public static final int ATTR_INPUT = 1 << 6;
	public static final int ATTR_OUTPUT = 1 << 7;

	/**
	 * Input, output, internal and user-predefined together give 64 | 128 | 8 | 16 = 216.
	 */
	public static final int ATTR_USER_DEFINED = ATTR_INPUT | ATTR_OUTPUT | ATTR_INTERNAL | ATTR_USER_PREDEFINED;

	/**
	 * 216 plus the CRM bit 2 gives 218, and ATTR_ANY below adds ATTR_SYSTEM for 219.
	 */
	public static final int ATTR_WRITABLE = ATTR_USER_DEFINED | ATTR_CRM;

	public static final int ATTR_ANY = ATTR_WRITABLE | ATTR_SYSTEM;

	protected String name;
	protected String description;
	@XmlElementRef
	protected Value value;
	protected int attributes;

	/**
	 * Kept apart from value so a null variable still holds a Value object that carries its type.
	 */
	protected boolean isNullValue;

	@SuppressWarnings("unused")
	protected Variable()
	{
		this.isNullValue = true;
	}

	public Variable(String name, String description, Type type, int attributes)
	{
		this(name, description, type.createEmptyValue(), attributes);
		// The delegated constructor clears the flag, so it is set again here: the empty value only
		// supplies the type.
		this.isNullValue = true;
	}

	public Variable(String name, String description, Value value, int attributes)
	{
		this.name = name;
		this.description = description;
		if (value == null)
		{
			throw new IllegalArgumentException("value cannot be null");
		}
		this.value = value;
		this.attributes = attributes;
		this.isNullValue = false;
	}

	public boolean isSecure()
	{
		return value != null ? value.isSecure() : false;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Value getValue()
	{
		// Returns a clone so callers cannot change the stored value; getValueRef gives the stored
		// object itself.
		return isNull() ? null : (Value)value.clone();
	}

	public Value getValueRef()
	{
		return isNull() ? null : value;
	}

	public Type getType()
	{
		// Works while the variable is null too, because assignNull keeps the old value object.
		return value.getType();
	}

	public int compareTo(Variable other) throws VariableException
	{
		// Two null variables compare equal, but one null side throws; the message then shows null
		// for that side.
		if (this.isNull() && other.isNull())
		{
			return 0;
		}
		if (this.isNull() || other.isNull())
		{
			throw new NullVariableException("Cannot compare variable to NULL value : " + this.getValue() + " and " + other.getValue());
		}

		return this.getValue().compareTo(other.getValue());
	}

	public void convertFromSecureValue(SecureValue secureValue) throws VariableException
	{
		// The result is secure if this variable already was or the incoming value is.
		value = value.assign(isSecure() || SecureValue.isSecure(secureValue), SecureValue.extract(secureValue));
		isNullValue = false;
	}

	public void assign(Value newValue) throws VariableException
	{
		if (newValue == null)
		{
			assignNull();
		}
		else
		{
			this.value = value.assign(newValue);
			isNullValue = false;
		}
	}

	public void assignNull()
	{
		// Leaves value in place so getType still answers.
		this.isNullValue = true;
	}

	public boolean isNull()
	{
		return this.isNullValue;
	}
	
	public String getDescription()
	{
		return description;
	}

	
	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getAttributes()
	{
		return attributes;
	}

	
	public void setAttributes(int attributes)
	{
		this.attributes = attributes;
	}

	public boolean isInput()
	{
		// isCav is false here, so only the ATTR_INPUT bit decides; a subclass returning true from
		// isCav makes the variable both input and output.
		return this.isCav() || (this.attributes & ATTR_INPUT) != 0;
	}

	public boolean isOutput()
	{
		return this.isCav() || (this.attributes & ATTR_OUTPUT) != 0;
	}

	public boolean isCrm()
	{
		return (this.attributes & ATTR_CRM) != 0;
	}

	public boolean isCav()
	{
		return false;
	}

	public Object clone()
	{
		// The constructor clears the null flag, so the source's flag is copied afterwards.
		Variable c = new Variable(name, description, (Value)value.clone(), attributes);
		c.isNullValue = this.isNullValue;
		return c;
	}

	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append('{');
		result.append("{name=" + this.name + "}");
		result.append("{description=" + this.description + "}");
		result.append(isNull() ? "NULL" : this.getValue());
		result.append('}');
		return result.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + this.attributes;
		result = prime * result + (this.description == null ? 0 : this.description.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (this.isNull() ? 1231 : 1237);
		result = prime * result + (this.name == null ? 0 : this.name.hashCode());
		// getValue is null while the flag is set, so a value left behind by assignNull does not
		// affect the hash, matching equals.
		result = prime * result + (this.getValue() == null ? 0 : this.getValue().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Variable))
			return false;
		Variable other = (Variable)obj;
		if (this.attributes != other.attributes)
			return false;
		if (this.description == null)
		{
			if (other.description != null)
				return false;
		}
		else if (!this.description.equals(other.description))
			return false;
		if (this.isNull() != other.isNull())
			return false;
		if (this.name == null)
		{
			if (other.name != null)
				return false;
		}
		else if (!this.name.equals(other.name))
			return false;
		// Types are compared by identity.
		if (this.getType() != other.getType())
			return false;
		Value thisValue = getValue();
		Value thatValue = other.getValue();
		if (thisValue == null)
		{
			return thatValue == null;
		}
		if (thatValue == null)
		{
			return false;
		}
		try
		{
			// Values count as equal when compareTo returns 0; a comparison that throws counts as
			// unequal.
			return thisValue.compareTo(thatValue) == 0;
		}
		catch (VariableException e)
		{
			return false;
		}
	}

}
