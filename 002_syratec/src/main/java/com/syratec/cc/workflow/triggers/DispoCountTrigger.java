/*
 * Campaign trigger keyed by a disposition id and a count, both stored as XML attributes. A new
 * instance starts with no disposition selected and a count of 1. getCopy goes through the copy
 * constructor, which carries over the campaign id, dispoId and count, but not the triggered flag.
 * equals and hashCode build on the parent's and add both fields.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class DispoCountTrigger extends CampaignTrigger
{
	/**
	 * Sentinel and initial value of dispoId, meaning no disposition has been chosen yet.
	 */
	public static final long NOT_SELECTED_DISPO = -100000;
	/**
	 * Range for count, held as boxed Integers. The setters do not check it.
	 */
	public static final Integer MIN_COUNT = 1;			
	public static final Integer MAX_COUNT = Integer.MAX_VALUE;			

	//XML 
	@XmlAttribute private long dispoId = NOT_SELECTED_DISPO;
	@XmlAttribute private int count = MIN_COUNT;
	
	public DispoCountTrigger() {}
	
	public DispoCountTrigger(long campaignId,long dispoId,int count)
	{
		super(campaignId);
		this.dispoId = dispoId;
		this.count = count;
	}
	
	public DispoCountTrigger(DispoCountTrigger other)
	{
		this(other.campaignId,other.dispoId,other.count);
	}

	public int getCount() {return count;}
	public void setCount(int count) {this.count = count;}
	public long getDispoId() {return dispoId;}
	public void setDispoId(long dispoId) {this.dispoId = dispoId;}
	
	@Override
	public void accept(TriggerVisitor visitor){visitor.visit(this);}

	@Override
	public Trigger getCopy() {return new DispoCountTrigger(this);}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + count;
		// Folds the long into an int. For the sentinel -100000, the low half 0xFFFE7960 XOR the
		// high half 0xFFFFFFFF gives 0x0001869F, which is 99999.
		result = prime * result + (int) (dispoId ^ (dispoId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (!(obj instanceof DispoCountTrigger)) return false;
		DispoCountTrigger other = (DispoCountTrigger) obj;
		if (count != other.count)
			return false;
		if (dispoId != other.dispoId)
			return false;
		return true;
	}
}
