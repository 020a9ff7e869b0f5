/*
 * Module exception for a module that refers to an object that does not exist, recording the
 * object's name and, when known, its type.
 */
package com.syratec.ivr.common;

import com.syratec.cc.objects.ObjectType;

public class UsesNonExistentObjectsException extends ModuleException
{
	private final String objectName;
	private final ObjectType objectType;
	
	public UsesNonExistentObjectsException(String moduleName, String objectName) {
		// The two-argument form leaves objectType null, so getObjectType can return null.
		this(moduleName, objectName, null);
	}
	
	public UsesNonExistentObjectsException(String moduleName, String objectName, ObjectType objectType) {
		super(moduleName);
		this.objectName = objectName;
		this.objectType = objectType;
	}
	
	public String getObjectName()
	{
		return objectName;
	}

	public ObjectType getObjectType()
	{
		return objectType;
	}
}
