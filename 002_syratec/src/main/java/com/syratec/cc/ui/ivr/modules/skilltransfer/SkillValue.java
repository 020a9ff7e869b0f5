/*
 * Wraps one required-skill entry, either a real skill or a script variable, together with its
 * mutable sort priority.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ivr.common.ExternalObjectHolder;

public class SkillValue implements NamedObject{

	private ExternalObjectHolder externalObject;
	private int priority;
	
	public SkillValue(ExternalObjectHolder externalObject, int priority) {
		this.externalObject = externalObject;
		this.priority = priority;
	}
	
	public SkillValue(ExternalObjectHolder externalObject) {
		this(externalObject,0);
	}
	
	public final ExternalObjectHolder getExternalObject() {
		return externalObject;
	}

	public final void setExternalObject(ExternalObjectHolder externalObject) {
		this.externalObject = externalObject;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Variable entries are named by their variable name; all others take the name of the wrapped
	 * external object.
	 */
	public String getName() {
		
		if(externalObject.isVarSelected()){
			return externalObject.getVariableName();
		} else {
			return externalObject.getExtrnalObj().getName();
		}
	}
		
	
}
