package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Pairs one permission type with its granted flag. Only the type is checked on validation, so a
 * permission carrying no type is rejected even though the flag always has a value.
 */
public class AgentPermission implements Validatable
{

	private AgentPermissionType type;
	private boolean value;


	public AgentPermission()
	{
	}
	
	public AgentPermission( AgentPermissionType type, boolean value )
	{
		this.type = type;
		this.value = value;
	}
	
	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link AgentPermissionType }
	 * 
	 */
	public AgentPermissionType getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link AgentPermissionType }
	 * 
	 */
	public void setType( AgentPermissionType value )
	{
		this.type = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 */
	public boolean getValue()
	{
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 */
	public void setValue( boolean value )
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return FieldAppender.objectToString( this );
	}

	@Override
	public void validate( ValidationFlags flags ) throws ValidationException
	{
		// The boolean value needs no check: as a primitive it is never null and defaults to false.
		CommonValidators.checkNotNull( getType(), "AgentPermission.type" );
	}
	
}
