/*
 * Campaign trigger that names a list and a percent, both stored as XML attributes. Visitors
 * dispatch through accept, and getCopy rebuilds it from the campaign id, listId and percent, so
 * the triggered flag is not copied. equals and hashCode extend the parent's with both fields.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class ListCompletion extends CampaignTrigger
{
	/**
	 * Defaults to 0, which equals NOT_SELECTED_LIST, so a new instance has no list chosen.
	 */
	@XmlAttribute private long listId;
	@XmlAttribute private int percent;
	
	/**
	 * Percent range 0 to 100. The constructor and setters take any int without checking it.
	 */
	public static final long NOT_SELECTED_LIST = 0;
	public static final int MIN_PERCENT = 0;
	public static final int MAX_PERCENT = 100;
	
	public ListCompletion(){}
	
	public ListCompletion(long campaignId,long listId,int percent)
	{
		super(campaignId);
		this.listId = listId;
		this.percent = percent;
	}
	
	@Override
	public void accept(TriggerVisitor visitor){visitor.visit(this);}

	@Override
	public Trigger getCopy() {return new ListCompletion(campaignId,listId,percent);}

	public long getListId() {return listId;}
	public void setListId(long listId) {this.listId = listId;}
	
	public int getPercent() {return percent;}
	public void setPercent(int percent) {this.percent = percent;}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// High and low 32 bits of listId are XORed to fit the int hash.
		result = prime * result + (int) (listId ^ (listId >>> 32));
		result = prime * result + percent;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (!(obj instanceof ListCompletion)) return false;
		ListCompletion other = (ListCompletion) obj;
		if (listId != other.listId)
			return false;
		if (percent != other.percent)
			return false;
		return true;
	}
}
