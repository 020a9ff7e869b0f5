/*
 * Campaign trigger for a sleeping campaign, configured by a minimum sleep time that is its only
 * own field written to XML. The reason and the scheduled repeater future are set at runtime and
 * are left out of XML, copies, equality and hashing. So two triggers with the same campaign and
 * sleep time are equal, whatever their scheduling state.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;

import java.util.concurrent.ScheduledFuture;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class CampaignSleepingTrigger extends CampaignTrigger
{
	public enum Reason { SLEEPING,NO_CALLS,OUT_OF_NUMBERS,SLEEPING_WITH_AVAILABLE_RESOURCES }

	/**
	 * Runtime handle to the repeating scheduled task. It is transient, so it is neither persisted
	 * nor carried over by the copy constructor.
	 */
	@XmlTransient
	private ScheduledFuture<?> scheduledEventRepeater;
				
	/**
	 * Bounds and default for minSleepTime, all in one unit: 10, 60, and 3*60*60 = 10800. The class
	 * does not enforce them, and the setter accepts any value.
	 */
	public static final long MIN_SLEEP_TIME = 10;
	public static final long DEFAULT_SLEEP_TIME = 60;
	public static final long MAX_SLEEP_TIME = 3*60*60;
	
	//-- XML 
	@XmlAttribute
	protected long minSleepTime = DEFAULT_SLEEP_TIME;
	
	/**
	 * Write-only here: there is a setter but no getter, and it is not copied or compared.
	 */
	@XmlTransient
	private Reason reason;
	
	public CampaignSleepingTrigger() {}
	
	public CampaignSleepingTrigger(long campaignId,long minSleepTime)
	{
		super(campaignId);
		this.minSleepTime = minSleepTime;
	}
		
	/**
	 * Copies only campaignId and minSleepTime. The reason, the repeater future and the triggered
	 * state start fresh in the copy.
	 */
	public CampaignSleepingTrigger(CampaignSleepingTrigger other)
	{
		this(other.campaignId,other.minSleepTime);
	}

	public void setReason(Reason reason){ this.reason = reason; }
	public ScheduledFuture<?> getScheduledEventRepeater(){return scheduledEventRepeater;}
	public void setScheduledEventRepeater(ScheduledFuture<?> scheduledEventRepeater){this.scheduledEventRepeater = scheduledEventRepeater;}
	
	@Override
	public Trigger getCopy() {return new CampaignSleepingTrigger(this);}

	@Override
	public void accept(TriggerVisitor visitor){visitor.visit(this);}

	public long getMinSleepTime(){return minSleepTime;}
	public void setMinSleepTime(long minSleepTime){this.minSleepTime = minSleepTime;}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Folds the 64-bit value into an int by XORing its high and low halves.
		result = prime * result + (int) (minSleepTime ^ (minSleepTime >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (!(obj instanceof CampaignSleepingTrigger)) return false;
		CampaignSleepingTrigger other = (CampaignSleepingTrigger) obj;
		if (minSleepTime != other.minSleepTime)
			return false;
		return true;
	}
}
