/*
 * A WriteableProperty whose value is loaded from PersistentPropertyStore when it is built and
 * written back on every set.
 */
package com.syratec.ws.utils;

import com.syratec.util.SystemPropertiesOrganizer;

public class PersistentProperty<Type> extends SystemPropertiesOrganizer.WriteableProperty<Type>
{
	private final PersistentPropertyStore store = PersistentPropertyStore.instance;
		
	public PersistentProperty(SystemPropertiesOrganizer.AbstractProperty<Type> property)
	{
		super(property);
		
		String value = store.getPropertyValue(getName());
		// Any stored value other than "" is applied through super.set, so loading does not write
		// it straight back to the store.
		if (!"".equals(value))
		{
			super.set(value);
		}
	}
	
	@Override
	public Type get()
	{	
		return super.get();		
	}
	
	@Override
	public void set(Type propValue)
	{		
		super.set(propValue);		
		// String.valueOf turns null into the text "null" for the store.
		store.setPropertyValue(getName(), String.valueOf(propValue));
	}
	
	@Override
	public void set(String propValue)
	{		
		super.set(propValue);				
		store.setPropertyValue(getName(), propValue);
	}
	
}
