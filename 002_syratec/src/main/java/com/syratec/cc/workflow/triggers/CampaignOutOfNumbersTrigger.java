/*
 * Campaign trigger mapped to XML from its fields that holds only the inherited campaign id and
 * triggered flag. Visitors dispatch on it through accept, and getCopy rebuilds it with both
 * values.
 */
package com.syratec.cc.workflow.triggers;

import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement @XmlAccessorType(XmlAccessType.FIELD)
public class CampaignOutOfNumbersTrigger extends CampaignTrigger 
{
	public CampaignOutOfNumbersTrigger(){}
	
	public CampaignOutOfNumbersTrigger(long campaignId,boolean triggered)
	{
		super(campaignId);
		this.triggered = triggered;
	}			
	
	@Override
	public void accept(TriggerVisitor visitor){visitor.visit(this);}

	@Override
	public Trigger getCopy() 
	{
		return new CampaignOutOfNumbersTrigger(this.campaignId,this.triggered);
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		// Equality is the parent's check plus this type; no field of its own is compared.
		if (!(obj instanceof CampaignOutOfNumbersTrigger)) return false;
		return true;
	}	
}
