/*
 * Abstract base for triggers whose firing time is expressed as a Calendar. Subclasses convert
 * between their own fields and a Calendar through getCalendar and setCalendar. Rendering to a
 * string is delegated to FieldAppender.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.FieldAppender;

import java.util.Calendar;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public abstract class TimeTriggerBase extends Trigger 
{
	public abstract Calendar getCalendar();
	public abstract void setCalendar(Calendar cal);
	
	@Override
	public String toString() {return FieldAppender.objectToString(this);}
	
	/**
	 * Always returns false, so a time trigger never reports a NamedValue as in use.
	 */
	@Override
	public boolean isObjectInUse(NamedValue object) throws RemoveException {return false;}
}
