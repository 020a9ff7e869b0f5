/*
 * Session attributes that carry no data; shouldRecreate always returns false, so attributes never
 * force a new session.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.management.SessionAttributes;

public class Web2CampaignSessionAttributes implements SessionAttributes<Web2CampaignSessionAttributes> {

	public static final Web2CampaignSessionAttributes DEFAULT_ATTRIBUTES = new Web2CampaignSessionAttributes();
	
	
	@Override
	public boolean shouldRecreate(Web2CampaignSessionAttributes currentAttributes) {
		return false;
	}

}
